/*
 * Closes a dialog after a delay: start() arms a Swing timer, whose firing sets the timeout flag
 * and disposes the dialog; stop() before then leaves timeout() false.
 */
package candle.kjr.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.Timer;

public class DialogTimer implements ActionListener {
	
	JDialog _dialog = null;
	boolean _timeout = false;
	Timer   _timer = null;
	
	public DialogTimer(JDialog theDialog, int milliseconds)
	{
		_timer = new Timer(milliseconds, this);
		// Fires once per start rather than repeating.
		_timer.setRepeats(false);
		_dialog = theDialog;
	}

	
	public void actionPerformed(ActionEvent e) {
		e.getSource();
	
		_timeout = true;
		
		if (_dialog != null)
			_dialog.dispose();
	}
	
	public boolean timeout()
	{
		return _timeout;
    }
	
	public void start()
	{
		if (_timer != null)
			_timer.start();
	}
	
	public void stop()
	{
		if (_timer != null)
			_timer.stop();
	}

}
