package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Objects;
import java.util.Vector;

 /**
 * SoundTask is the background queue of the SoundManager. The queued
 * sounds are played one after another on the task's own thread, each one
 * followed by the interval of SoundManager.getSoundInterval(). A sound of
 * a higher priority is queued before the sounds of a lower one; sounds of
 * the same priority are played in the order they were added. The thread
 * ends when the queue is empty and starts again with the next sound.
 * <p>
 */
public class SoundTask implements Runnable {
    private final static String IBMCopyright = JR_Globals.IBMCopyright;

    static Unit unit = null;

    static
    {
        unit = new Unit( "SoundTask", "candle.kjr.util", "1.0" );
    }

    /**
     * The queued sounds, in the order they are played.
     */
    private Vector queue = new Vector();

    /**
     * The sound being played, or null.
     */
    private Entry current = null;

    /**
     * The thread playing the queue, or null while the queue is empty.
     */
    private Thread thread = null;

    /**
     * Queues a sound to be played.
     *
     * @param sound The sound, named by its SoundObject.getSoundName().
     * @param priority Sounds of a higher priority are played first.
     * @param pathnameBelowRoot The pathname the sound was asked for with.
     */
    public synchronized void addSound( SoundObject sound, int priority,
        String pathnameBelowRoot )
    {
        Function expt = unit.entry( entryOf.Public,
            "addSound(SoundObject, int, String)" );
        int index = 0;
        while ( index < queue.size() &&
            ((Entry) queue.elementAt( index )).priority >= priority )
            index++;
        queue.insertElementAt( new Entry( sound, priority, pathnameBelowRoot ),
            index );
        if ( thread == null )
        {
            thread = new Thread( this, "SoundTask" );
            thread.setDaemon( true );
            thread.start();
        }
        expt.exit();
    }

    /**
     * Removes the queued sounds of the given name and pathname, and stops
     * the sound being played if it is one of them.
     *
     * @param soundName The name of the sound.
     * @param pathnameBelowRoot The pathname the sound was queued with.
     */
    public synchronized void removeSound( String soundName,
        String pathnameBelowRoot )
    {
        Function expt = unit.entry( entryOf.Public,
            "removeSound(String, String)" );
        for ( int i = queue.size() - 1; i >= 0; i-- )
        {
            if ( ((Entry) queue.elementAt( i )).matches( soundName,
                pathnameBelowRoot ) )
                queue.removeElementAt( i );
        }
        if ( current != null && current.matches( soundName, pathnameBelowRoot ) )
            current.sound.stop();
        expt.exit();
    }

    /**
     * Plays the queued sounds until the queue is empty.
     */
    public void run()
    {
        Function expt = unit.entry( entryOf.Public, "run()" );
        while ( true )
        {
            synchronized ( this )
            {
                if ( queue.isEmpty() )
                {
                    thread = null;
                    break;
                }
                current = (Entry) queue.remove( 0 );
            }
            try
            {
                current.sound.play();
            }
            catch ( Exception error )
            {
                if ( expt.isTracing( classOf.Error ) )
                    expt.print( "EXCEPTION: Playing " +
                        current.sound.getSoundName() + " : " + error );
            }
            synchronized ( this )
            {
                current = null;
            }
            try
            {
                Thread.sleep( SoundManager.getSoundInterval() );
            }
            catch ( InterruptedException error )
            {
            }
        }
        expt.exit();
    }

    /**
     * A queued sound.
     */
    private static class Entry
    {
        SoundObject sound;
        int priority;
        String pathnameBelowRoot;

        Entry( SoundObject sound, int priority, String pathnameBelowRoot )
        {
            this.sound = sound;
            this.priority = priority;
            this.pathnameBelowRoot = pathnameBelowRoot;
        }

        boolean matches( String soundName, String pathname )
        {
            return Objects.equals( sound.getSoundName(), soundName ) &&
                Objects.equals( pathnameBelowRoot, pathname );
        }
    }
}
