package candle.kjr.util;

import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * A class which can be used to play a sound object passed to it as an
 * AudioInputStream or loaded from an URL. The sound is played either through
 * a SourceDataLine on the calling thread ({@link #play()}) or as a Clip
 * ({@link #playAsClip()}).
 */
public class SoundObject {

	/**
	 * One trace unit is shared by all SoundObject instances.
	 */
	static Unit unit = null;
	static {
		unit = new Unit("SoundObject", "candle.kjr.util", "1.1");
	}

	/**
	 * Requested SourceDataLine buffer size in bytes. The line may grant a different size, which
	 * run reads back with getBufferSize().
	 */
	final int bufSize = 16384;

	/**
	 * A number of cross object values to be communicated across methods.
	 */
	String soundName;
	AudioInputStream audioInputStream;
	URL soundURL;
	double duration;
	double seconds;
	PlaySoundTask playSoundTask = null;
	Clip line = null;
	SoundLineListener clipLineListener = null;

	boolean playSound;

	static final long serialVersionUID = 262144L;

	/**
	 * Create a new SoundObject with the given sound name.
	 * 
	 * @param soundFileName
	 *            String - the name of the sound.
	 */
	public SoundObject(String soundFileName) {
		this.soundName = soundFileName;
		audioInputStream = null;
		openAudioInputStream(soundFileName);
	}

	public SoundObject(URL url) {
		this.soundName = null;
		this.soundURL = url;
		audioInputStream = null;
		openAudioInputStream(url);
	}

	/**
	 * A newly created SoundObject instance will be populated with the
	 * AudioInputStream and available for playback as soon as this method
	 * completes. To start playback of this sound, one of the play methods
	 * (i.e., {@link #play()}, {@link #playAsClip()}) can be invoked.
	 * 
	 * @param audioInputStream
	 *            AudioInputStream which has been loaded and is avaliable for
	 *            playback.
	 */
	public SoundObject(AudioInputStream audioInputStream) {
		this.soundName = soundName;
		this.audioInputStream = audioInputStream;
		collectMetaData();
	}

	public SoundObject(AudioInputStream audioInputStream, String soundName) {
		this.soundName = soundName;
		this.audioInputStream = audioInputStream;
		collectMetaData();
	}

	/**
	 * Get the file-name - or real name - of the sound object.
	 * 
	 * @return String
	 */
	public String getSoundName() {
		return (soundName);
	}

	/**
	 * Set the file-name - or name for the sound object. The name is
	 * lightly-loaded and used during log prints and exception handling.
	 * 
	 * @param name
	 *            String
	 */
	public void setSoundName(String name) {
		this.soundName = name;
	}

	/**
	 * Play the sound a single time through a SourceDataLine. The request is
	 * ignored if the play task is already busy.
	 */
	public void play() {
		Function func = unit.entry(entryOf.Public, "SoundObject.play");
		String errMsg = null;
		if (audioInputStream == null) {
			// An object built only from a name never gets a stream here, because
			// openAudioInputStream(String) opens nothing. run then shuts down with "No audio
			// stream".
			if (soundURL != null) {
				openAudioInputStream(soundURL);
			} else if (soundName != null) {
				openAudioInputStream(soundName);
			}
		}
		if (playSoundTask == null) {
			playSoundTask = new PlaySoundTask();
		}
		// thread is non-null only while a run is in progress, so this acts as the busy flag.
		if (playSoundTask.thread == null) {
			playSound = true;
			playSoundTask.start();
			if (func.isTracing(classOf.Detail)) {
				func.print("SOUND: Task has started.");
			}
		} else {
			if (func.isTracing(classOf.Error)) {
				func.print("SOUND: Task is busy. Play ignored.");
			}
		}
	}

	/**
	 * Play the sound as a Clip, or the entire sound as a single sample of
	 * sequence of bytes.
	 */
	public void playAsClip() {
		Function func = unit.entry(entryOf.Public, "SoundObject.playAsClip");
		String errMsg = null;
		if (audioInputStream == null) {
			if (soundURL != null) {
				openAudioInputStream(soundURL);
			} else if (soundName != null) {
				openAudioInputStream(soundName);
			}
		}
		if (audioInputStream == null) {
			if (func.isTracing(classOf.Error)) {
				func.print("No audio stream to play back");
			}
			func.exit();
			return;
		}
		AudioFormat fmt = audioInputStream.getFormat();

		int audioLength = (int) audioInputStream.getFrameLength() * fmt.getFrameSize();
		// The Class object is loaded on first use and cached in a static field. audioLength is
		// passed as the buffer size for the clip.
		DataLine.Info info = new DataLine.Info(clipClass == null ? (clipClass = loadClass("javax.sound.sampled.Clip"))
				: clipClass, fmt, audioLength);
		// An unsupported line is only traced here. AudioSystem.getLine then throws
		// IllegalArgumentException, which the generic catch handles.
		if (!AudioSystem.isLineSupported(info)) {
			if (info != null) {
				if (func.isTracing(classOf.Detail)) {
					func.print("Line info <" + info + ">");
				}
			} else {
				if (func.isTracing(classOf.Error)) {
					func.print("Line info is null <" + info + ">");
				}
			}
		}
		try { // Obtain and open the line.
			line = (Clip) AudioSystem.getLine(info);
			// open(stream) loads the whole sound into the clip, and start() below returns at once
			// while playback goes on. The line is left open until cleanupLine() is called, and
			// nothing in this class calls it.
			line.open(audioInputStream);
			clipLineListener = new SoundLineListener(line);
			line.addLineListener(clipLineListener);
		} catch (LineUnavailableException ex) {
			if (func.isTracing(classOf.Error)) {
				func.print("EXCEPTION: Cannot open line for format" + info.toString() + " : " + ex.toString());
			}
			ex.printStackTrace();
			func.exit();
			return;
		} catch (Exception e) {
			if (func.isTracing(classOf.Error)) {
				func.print("EXCEPTION: Getting or opening line for format" + info.toString() + " : " + e.toString());
			}
			e.printStackTrace();
			func.exit();
			return;
		}
		if (func.isTracing(classOf.Detail)) {
			func.print("BEGIN play sound...<" + line.toString() + ">");
		}
		line.start();
		func.exit();
	}

	// cleanup the audio line released as a clip
	public void cleanupLine() {
		// Requires a successful playAsClip() first, otherwise line is null and this throws
		// NullPointerException.
		line.stop();
		line.close();
		line.removeLineListener(clipLineListener);
		clipLineListener = null;
	}

	/**
	 * Stop sound playback started by {@link #play()}.
	 */
	public void stop() {
		String errMsg = null;
		Function func = unit.entry(entryOf.Public, "SoundObject.stop()");
		playSound = false;
		if (playSoundTask != null) {
			playSoundTask.stop();
		}
		if (func.isTracing(classOf.Detail)) {
			func.print("SOUND: Task will stop.");
		}
	}

	/**
	 * Plays the audio stream through a SourceDataLine on the calling thread.
	 */
	public class PlaySoundTask implements Runnable {

		private SourceDataLine line = null;
		Thread thread = null;

		public PlaySoundTask() {
		}

		public void start() {
			Function func = unit.entry(entryOf.Public, "PlaySoundTask.start()");

			// run() is called directly, so play() blocks the calling thread until the stream ends
			// or stop() clears thread from another thread.
			thread = Thread.currentThread();
			run();
			func.exit();
		}

		public void stop() {
			// Clearing thread ends the read loop after the current write and makes run skip
			// drain(), so audio already buffered is cut off.
			thread = null;
		}

		private void shutDown(String message) {
			final Function func = unit.entry(entryOf.Public, "PlaySoundTask.shutDown");

			if (message != null && func.isTracing(classOf.Error)) {
				func.print(message);
			}
			if (thread != null) {
				if (func.isTracing(classOf.Detail)) {
					func.print("PlaySoundTask thread <" + thread.toString() + "> completed.");
				}
			}
			stop();
			func.exit();
		}

		/**
		 * A default format supported by essentially every playback platform.
		 */
		private AudioFormat suportedFormat() {
			// Arguments are sample rate, bits per sample, channels, signed, big-endian.
			AudioFormat newFormat = new AudioFormat(8000, 8, 1, true, true);
			return (newFormat);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {

			Function func = unit.entry(entryOf.Public, "PlaySoundTask.run");
			if (func.isTracing(classOf.Detail)) {
				func.print("Running on thread <" + thread.toString() + ">");
			}
			// first validate that we have audio to play
			if (audioInputStream == null) {
				shutDown("No audio stream to play back");
				func.exit();
				return;
			}
			try {
				// If reset fails, the error is only traced and playback continues from the current
				// position; a stream that was already played to the end then reads -1 at once and
				// nothing is heard.
				audioInputStream.reset();
			} catch (Exception e) {
				if (func.isTracing(classOf.Error)) {
					func.print("Unable to rewind sound stream: " + e);
				}
			}
			if (func.isTracing(classOf.Detail)) {
				func.print("Playing <" + soundName + ">");
			}
			AudioFormat audioFormat = audioInputStream.getFormat();
			logFormat(audioFormat);
			if (audioFormat == null) {
				shutDown("Unable to read format of sound stream.");
				func.exit();
				return;
			}
			DataLine.Info info = new DataLine.Info(sourceDataLineClass == null ? (sourceDataLineClass = loadClass("javax.sound.sampled.SourceDataLine"))
					: sourceDataLineClass, audioFormat);
			if (!AudioSystem.isLineSupported(info)) {
				if (info != null) {
					if (func.isTracing(classOf.Detail)) {
						func.print("Line info <" + info + ">");
					}
				} else {
					if (func.isTracing(classOf.Error)) {
						func.print("Line info is null <" + info + ">");
					}
				}
				if (func.isTracing(classOf.Detail)) {
					func.print("Line matching format for <" + soundName + "> is not supported.");
				}
				// The fallback is 8 kHz, 8-bit, mono, signed, big-endian PCM.
				// AudioSystem.getAudioInputStream throws IllegalArgumentException if it cannot
				// convert, and that exception leaves play() uncaught.
				AudioFormat tryFormat = suportedFormat();
				AudioInputStream tryAudioStream = AudioSystem.getAudioInputStream(tryFormat, audioInputStream);
				// The converted stream replaces the field, so later plays use the converted
				// stream.
				audioInputStream = tryAudioStream; audioFormat = tryFormat;
				info = new DataLine.Info(sourceDataLineClass == null ? (sourceDataLineClass = loadClass("javax.sound.sampled.SourceDataLine"))
						: sourceDataLineClass, tryFormat);
				if (!AudioSystem.isLineSupported(info)) {
					if (func.isTracing(classOf.Error)) {
						func.print("Unable to convert stream of format " + audioFormat + " to tryFormat " + tryFormat);
					}
					shutDown("Line matching " + info + " not supported.");
					func.exit();
					return;
				} else {
					if (func.isTracing(classOf.Error)) {
						func.print("Can convert format for <" + soundName + "> to supported format:");
					}
					logFormat(tryFormat);
				}
			}
			try {
				line = (SourceDataLine) AudioSystem.getLine(info);
				line.open(audioFormat, bufSize);
			} catch (LineUnavailableException ex) {
				shutDown("Unable to open the line: " + ex);
				ex.printStackTrace();
				func.exit();
				return;
			} catch (Exception e) {
				shutDown("EXCEPTION: " + e);
				e.printStackTrace();
				func.exit();
				return;
			}
			int frameSizeInBytes = audioFormat.getFrameSize();
			// If the line grants the requested 16384 bytes and a frame is 2 bytes, this gives 2048
			// frames and a 4096-byte read buffer, a quarter of the line buffer.
			int bufferLengthInFrames = line.getBufferSize() / 8;
			int bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;

			// ok let' play it
			int numBytesRead = 0;
			byte[] data = new byte[bufferLengthInBytes];
			line.start();

			while (thread != null) {
				try {
					if ((numBytesRead = audioInputStream.read(data)) == -1) {
						break;
					}
					if (func.isTracing(classOf.Detail)) {
						func.print("PlaySoundTask <" + numBytesRead + "> numBytesRead");
					}
					int numBytesRemaining = numBytesRead;
					while (numBytesRemaining > 0) {
						numBytesRemaining -= line.write(data, 0, numBytesRemaining);
					}
				} catch (Exception e) {
					shutDown("Error during playback: " + e);
					e.printStackTrace();
					break;
				}
			}
			// we reached the end of the stream. Let the data play out, then
			// close
			// and deallocate the line.
			if (thread != null) {
				line.drain();
			}
			line.stop();
			line.close();
			line = null;
			shutDown(null);
			func.exit();
		}
	}

    private class SoundLineListener implements LineListener {
		
		/**
		 * The argument is not kept; update reads the clip through SoundObject.this.line, the clip
		 * most recently opened by playAsClip().
		 */
		public SoundLineListener( Line line )
			{
				
			}
			
			public void update( LineEvent event ) {
				Function func = unit.entry( entryOf.Public, "SoundLineListener.update()");
				Line line = event.getLine();
				LineEvent.Type eventType = event.getType();
				if ( func.isTracing( classOf.Detail ) )
					{
						func.print( "Line event <" + event.toString() + ">" );
						func.print( " for Line <" + line.getLineInfo().toString() + ">" );
					}
				if (eventType == LineEvent.Type.STOP) {
					long fp = event.getFramePosition();
					if ( func.isTracing( classOf.Detail ) )
						{
							func.print( "Line STOP<" + event.toString() + "> at frame pos<" + fp +">" );
						}
					// STOP also fires when a clip is paused, so the end is reported only when the
					// line is no longer active.
					if ( !SoundObject.this.line.isActive() && func.isTracing( classOf.Detail ) )
						{
							func.print( "END play sound...<" + SoundObject.this.line.toString() + ">" );
						}
				}
				else if ( eventType == LineEvent.Type.CLOSE ) {
					if ( func.isTracing( classOf.Detail ) )
						{
							func.print( "Line CLOSE<" + event.toString() + ">" );
						}
				}
				func.exit();
			}
   }

   	private void collectMetaData() {
		AudioFormat audioFormat = audioInputStream.getFormat();
		// The mark lets PlaySoundTask.run rewind with reset() so the same stream can be played
		// again; the limit of Integer.MAX_VALUE keeps the mark valid for any stream length.
		audioInputStream.mark(Integer.MAX_VALUE);
		// Duration is worked out in whole milliseconds first, for example 16000 frames at 8000 Hz
		// gives 16000000 / 8000 = 2000 ms, so duration is 2.0 seconds.
		long ms = audioInputStream.getFrameLength() * 1000;
		long framelen = (long) (ms / audioFormat.getFrameRate());
		duration = framelen / 1000d;
	}

	private void openAudioInputStream(URL soundFile) {
		String errMsg = null;
		Function func = unit.entry(entryOf.Public, "SoundObject.openAudioInputStream( URL )");
		try {
			audioInputStream = AudioSystem.getAudioInputStream(soundFile);
			collectMetaData();
			// soundName is replaced by the URL file part only after a successful open. On failure
			// the stream stays null and the name is unchanged.
			soundName = soundFile.getFile();
		} catch (Exception e) {
			if (func.isTracing(classOf.Detail)) {
				func.print(e.toString());
				e.printStackTrace();
			}
		}
	}

	// loading by name does not open a stream; only the trace entry is made
	private void openAudioInputStream(String soundName) {
		String errMsg = null;
		Function func = unit.entry(entryOf.Public, "SoundObject.openAudioInputStream( String )");
	}

	/**
	 * Trace the encoding, frame rate, sample size, endianness and channels of
	 * the given format.
	 * 
	 * @param mediaType
	 *            AudioFormat
	 */
	public void logFormat(AudioFormat mediaType) {
		Function func = unit.entry(entryOf.Public, "SoundObject.logFormat");
		String enc;
		AudioFormat.Encoding encoding = mediaType.getEncoding();

		if (encoding == AudioFormat.Encoding.ULAW) {
			enc = "ULAW";
		} else if (encoding == AudioFormat.Encoding.ALAW) {
			enc = "ALAW";
		} else if (encoding == AudioFormat.Encoding.PCM_SIGNED) {
			enc = "PCM_SIGNED";
		} else if (encoding == AudioFormat.Encoding.PCM_UNSIGNED) {
			enc = "PCM_UNSIGNED";
		} else {
			enc = "Undefined";
		}
		String fps = Float.toString(mediaType.getFrameRate());

		String bits;
		switch (mediaType.getSampleSizeInBits()) {
		case 8:
			bits = "8";
			break;
		case 16:
			bits = "16";
			break;
		default:
			// Sample sizes other than 8 and 16, such as 24, are traced as "0".
			bits = "0";
			break;
		}
		String endian;
		if (mediaType.isBigEndian()) {
			endian = "big";
		} else {
			endian = "little";
		}
		String channels;
		if (mediaType.getChannels() == 1) {
			channels = Integer.toString(mediaType.getChannels());
		} else {
			channels = Integer.toString(mediaType.getChannels());
		}
		String channelSettings;
		if (mediaType.getChannels() == 1) {
			channelSettings = "MONO";
		} else {
			channelSettings = "STEREO";
		}
		if (func.isTracing(classOf.Detail)) {
			func.print("SOUND: Encoding<" + enc.toString() + ">");
			func.print("SOUND: Frame Rate <" + fps.toString() + "> (Hz)");
			func.print("SOUND: Sample Size <" + bits.toString() + "> (bits)");
			func.print("SOUND: <" + endian.toString() + "> endian");
			func.print("SOUND: channels<" + channels.toString() + ">, <" + channelSettings.toString() + ">");
		}
		func.exit();
	}

	static Class clipClass;

	static Class sourceDataLineClass;

	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so callers need no
	 * throws clause.
	 */
	static Class loadClass(String s) {
		Class class_;
		try {
			class_ = Class.forName(s);
		} catch (ClassNotFoundException _ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
		}
		return class_;
	}

}
