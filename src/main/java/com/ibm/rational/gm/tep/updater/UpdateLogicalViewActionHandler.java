/*
 * Asks the user to confirm, and on yes builds and executes an update request for the logical view
 * through the framework's request factory. Nothing happens beyond entry and exit tracing unless
 * the context holds a tree adapter. Request failures are caught and are traced only when error
 * tracing is on.
 */
package com.ibm.rational.gm.tep.updater;

import candle.fw.model.OperationException;
import candle.fw.model.PBasedRequest;
import candle.fw.model.RequestFactory;
import candle.fw.model.RequestNotSupportedException;
import candle.fw.pres.ActionHandlerAdapter;
import candle.fw.pres.adapters.TreeAdapter;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class UpdateLogicalViewActionHandler extends ActionHandlerAdapter {

	static Unit unit = null;
	private static final String GM_UPDATE_LOGICAL_VIEW	= "gmUpdateLogicalView";
	private static final String EMPTY_STRING			= "";
	
	static {
		// The trace unit is created once, when the class loads, and every call to execute shares
		// it.
		unit =  new Unit ( "UpdateLogicalViewActionHandler", "com.ibm.rational.gm.tep.updater", "0.1" );
	}
	public void execute ( Hashtable context, Object target, Object[] parms ) {
		
		Function function = null;
		function = unit.entry ( entryOf.Public, "execute" );
		
		ResourceBundle bundle = ResourceBundle.getBundle ( "candle.krc.resources.KrcBundle" );
		
		// If the key is missing or holds anything other than a tree adapter, both the dialog and
		// the request are skipped.
		Object obj = context.get ( "-4301" );
		
		if ( obj instanceof TreeAdapter ) {
			TreeAdapter tree = ( TreeAdapter ) obj;
			int ret = JOptionPane.showConfirmDialog ( tree.getAppContext().getApplet(),
					bundle.getString ( "KRC4101" ), bundle.getString ( "KRC4000" ), JOptionPane.YES_NO_OPTION  );
			if ( ret == JOptionPane.YES_OPTION ) {
				try {
					PBasedRequest request = RequestFactory.makeRequest ( GM_UPDATE_LOGICAL_VIEW, 0, EMPTY_STRING, EMPTY_STRING );
					request.execute ( 1 );
				} catch ( RequestNotSupportedException rnse ) {
					if ( function.isTracing ( classOf.Error ) ) {
						function.print ( rnse, true );
					}
				} catch ( OperationException oe ) {
					if ( function.isTracing ( classOf.Error ) ) {
						function.print ( oe, true );
					}
				}
			}
		}
		// This line is reached after a declined dialog and after either caught failure, so each
		// entry trace on those paths gets a matching exit.
		function.exit();
	}
}
