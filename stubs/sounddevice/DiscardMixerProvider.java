/*
 * Stand-in for a sound device (a machine without one offers Java Sound no line at all).
 * A javax.sound.sampled mixer, registered through the Java Sound service-provider
 * interface (META-INF/services/javax.sound.sampled.spi.MixerProvider), whose source
 * lines (SourceDataLine and Clip) accept integer PCM audio, 8 or 16 bits, mono or stereo,
 * at any rate, and discard it, counting the frames written. Nothing is heard.
 */
package sounddevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/** Offers the one discarding mixer. */
public class DiscardMixerProvider extends MixerProvider
{
    static final Mixer.Info INFO = new Mixer.Info("Discard", "sounddevice",
        "Stand-in sound device: accepts audio and discards it", "1.0") { };

    private static final Mixer MIXER = new DiscardMixer();

    /** Frames written to each line, in the order the lines were closed. */
    private static final List<Long> played = new ArrayList<Long>();

    /** @return the frames written to each closed line, in the order they were closed. */
    public static synchronized List<Long> played()
    {
        return new ArrayList<Long>(played);
    }

    static synchronized void record(long frames)
    {
        played.add(frames);
    }

    public Mixer.Info[] getMixerInfo()
    {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info)
    {
        if (info == null || info == INFO)
            return MIXER;
        throw new IllegalArgumentException("not this provider's mixer: " + info);
    }

    static AudioFormat[] formats()
    {
        List<AudioFormat> list = new ArrayList<AudioFormat>();
        for (AudioFormat.Encoding e : new AudioFormat.Encoding[] {
                AudioFormat.Encoding.PCM_SIGNED, AudioFormat.Encoding.PCM_UNSIGNED })
            for (int bits = 8; bits <= 16; bits += 8)
                for (int channels = 1; channels <= 2; channels++)
                    for (int big = 0; big < 2; big++)
                        list.add(new AudioFormat(e, AudioSystem.NOT_SPECIFIED, bits, channels,
                            channels * bits / 8, AudioSystem.NOT_SPECIFIED, big == 1));
        return list.toArray(new AudioFormat[0]);
    }

    /** The mixer: hands out a new discarding line for each request. */
    static class DiscardMixer extends BaseLine implements Mixer
    {
        private final Line.Info[] sourceInfos = {
            new DataLine.Info(SourceDataLine.class, formats(), AudioSystem.NOT_SPECIFIED,
                AudioSystem.NOT_SPECIFIED),
            new DataLine.Info(Clip.class, formats(), AudioSystem.NOT_SPECIFIED,
                AudioSystem.NOT_SPECIFIED) };

        DiscardMixer() { super(new Line.Info(Mixer.class)); }

        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return sourceInfos.clone(); }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }

        public Line.Info[] getSourceLineInfo(Line.Info info)
        {
            List<Line.Info> list = new ArrayList<Line.Info>();
            for (Line.Info i : sourceInfos)
                if (info.matches(i))
                    list.add(i);
            return list.toArray(new Line.Info[0]);
        }

        public boolean isLineSupported(Line.Info info)
        {
            return getSourceLineInfo(info).length > 0;
        }

        public int getMaxLines(Line.Info info)
        {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        public Line getLine(Line.Info info) throws LineUnavailableException
        {
            Line.Info[] found = getSourceLineInfo(info);
            if (found.length == 0)
                throw new IllegalArgumentException("line not supported: " + info);
            if (Clip.class.isAssignableFrom(info.getLineClass()))
                return new DiscardClip((DataLine.Info) found[0]);
            return new DiscardLine((DataLine.Info) found[0]);
        }

        public void synchronize(Line[] lines, boolean maintainSync)
        {
            throw new IllegalArgumentException("synchronization not supported");
        }

        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    }

    /** What every line has: open state, listeners and no controls. */
    static class BaseLine implements Line
    {
        private final Line.Info info;
        private final List<LineListener> listeners = new ArrayList<LineListener>();
        boolean open;

        BaseLine(Line.Info info) { this.info = info; }

        public Line.Info getLineInfo() { return info; }
        public boolean isOpen() { return open; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }

        public Control getControl(Control.Type control)
        {
            throw new IllegalArgumentException("no controls: " + control);
        }

        public void open() throws LineUnavailableException
        {
            if (!open) {
                open = true;
                send(LineEvent.Type.OPEN, 0);
            }
        }

        public void close()
        {
            if (open) {
                open = false;
                send(LineEvent.Type.CLOSE, 0);
            }
        }

        public synchronized void addLineListener(LineListener l) { listeners.add(l); }
        public synchronized void removeLineListener(LineListener l) { listeners.remove(l); }

        void send(LineEvent.Type type, long position)
        {
            List<LineListener> copy;
            synchronized (this) {
                copy = new ArrayList<LineListener>(listeners);
            }
            for (LineListener l : copy)
                l.update(new LineEvent(this, type, position));
        }
    }

    /** A source data line: written frames are counted and dropped. */
    static class DiscardLine extends BaseLine implements SourceDataLine
    {
        AudioFormat format;
        int bufferSize = 8192;
        long frames;
        boolean running;

        DiscardLine(DataLine.Info info) { super(info); }

        void check(AudioFormat f)
        {
            if (!((DataLine.Info) getLineInfo()).isFormatSupported(f))
                throw new IllegalArgumentException("format not supported: " + f);
        }

        public void open(AudioFormat f, int size) throws LineUnavailableException
        {
            check(f);
            format = f;
            if (size > 0)
                bufferSize = size - size % f.getFrameSize();
            frames = 0;
            open();
        }

        public void open(AudioFormat f) throws LineUnavailableException
        {
            open(f, bufferSize);
        }

        public void open() throws LineUnavailableException
        {
            if (format == null)
                format = new AudioFormat(44100, 16, 2, true, false);
            super.open();
        }

        public void close()
        {
            if (open) {
                stop();
                record(frames);
            }
            super.close();
        }

        /**
         * Returns at once with all bytes taken, whereas a Java Sound SourceDataLine blocks while
         * its buffer is full; frames are counted only while the line is open and are then dropped.
         */
        public int write(byte[] b, int off, int len)
        {
            if (len % format.getFrameSize() != 0)
                throw new IllegalArgumentException("not a whole number of frames: " + len);
            if (open)
                frames += len / format.getFrameSize();
            return len;
        }

        public void start()
        {
            if (open && !running) {
                running = true;
                send(LineEvent.Type.START, frames);
            }
        }

        public void stop()
        {
            if (running) {
                running = false;
                send(LineEvent.Type.STOP, frames);
            }
        }

        /**
         * Both return at once because nothing is ever queued; in Java Sound, drain blocks until
         * the queued data has played and flush discards that data.
         */
        public void drain() { }
        public void flush() { }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return bufferSize; }
        /**
         * Always reports the whole buffer as free, unlike a Java Sound line, whose free space
         * shrinks as data is written.
         */
        public int available() { return bufferSize; }
        public int getFramePosition() { return (int) frames; }
        public long getLongFramePosition() { return frames; }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

        public long getMicrosecondPosition()
        {
            return (long) (frames * 1000000L / format.getFrameRate());
        }
    }

    /** A clip: the loaded frames count as written when it is started. */
    static class DiscardClip extends DiscardLine implements Clip
    {
        int length;
        int position;

        DiscardClip(DataLine.Info info) { super(info); }

        public void open(AudioFormat f, byte[] data, int offset, int bufferSize)
            throws LineUnavailableException
        {
            check(f);
            format = f;
            length = bufferSize / f.getFrameSize();
            this.bufferSize = length * f.getFrameSize();
            position = 0;
            frames = 0;
            open();
        }

        public void open(AudioInputStream stream) throws LineUnavailableException, IOException
        {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; )
                data.write(buffer, 0, n);
            open(stream.getFormat(), data.toByteArray(), 0, data.size());
        }

        /**
         * Plays no sound and takes no time: the frames from position to the end count as written,
         * the position moves to the end, and the clip stops at once after sending START then STOP,
         * whereas a Java Sound clip keeps running until its data has played.
         */
        public void start()
        {
            if (open && !running) {
                super.start();
                frames += length - position;
                position = length;
                stop();
            }
        }

        /**
         * The count is ignored and the clip runs once, whereas a Java Sound clip repeats between
         * its loop points count more times.
         */
        public void loop(int count)
        {
            start();
        }

        public int getFrameLength() { return length; }
        public long getMicrosecondLength() { return (long) (length * 1000000L / format.getFrameRate()); }
        public void setFramePosition(int frame) { position = Math.max(0, Math.min(length, frame)); }
        public void setMicrosecondPosition(long us) { setFramePosition((int) (us * format.getFrameRate() / 1000000L)); }
        public void setLoopPoints(int start, int end) { }
        public int getFramePosition() { return position; }
        public long getLongFramePosition() { return position; }
    }
}
