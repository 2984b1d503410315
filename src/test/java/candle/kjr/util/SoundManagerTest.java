/*
 * Checks that SoundManager plays queued sound files in order, skips sounds while muted, drops a
 * cancelled sound that is still queued, converts a float-encoded file, and that a SoundObject
 * built from a URL can play twice. Each file is silent, so its frame count tells which sound
 * reached the device. The manager and the device's record are static and shared by all tests. For
 * that reason each test first notes how many lines were already recorded and reads only the ones
 * recorded after that.
 */
package candle.kjr.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.BeforeClass;
import org.junit.Test;

import sounddevice.DiscardMixerProvider;

/** The sounds reach the sound-device stand-in, which records the frames of each line. */
public class SoundManagerTest
{
   @BeforeClass
   public static void setUp() throws Exception
   {
      File dir = Files.createTempDirectory("kjr-sound").toFile();
      // The format is 8000 Hz, 16-bit, mono, signed and little-endian, so one frame is 2 bytes.
      AudioFormat pcm = new AudioFormat(8000, 16, 1, true, false);
      // The frame counts 100, 200, 300 and 400 differ so that the recorded counts name the files
      // in play order.
      write(new File(dir, "a.wav"), pcm, 100);
      write(new File(dir, "b.wav"), pcm, 200);
      write(new File(dir, "c.wav"), pcm, 300);
      // A 32-bit float frame is 4 bytes, and this file should be converted before the device takes
      // it.
      write(new File(dir, "float.wav"),
         new AudioFormat(AudioFormat.Encoding.PCM_FLOAT, 8000, 32, 1, 4, 8000, false), 400);
      SoundManager.make();
      SoundManager.setResourceBaseURL(dir.toURI().toURL().toString());
      SoundManager.setSoundInterval(300);
   }

   @Test
   public void queuedSoundsPlayInOrder() throws Exception
   {
      SoundManager.setMuteSound(false);
      // Lines recorded by earlier tests stay in the list, so only entries past this index belong
      // to this test.
      int before = DiscardMixerProvider.played().size();
      SoundManager.playSound("a.wav");
      SoundManager.playSound("b.wav", true);
      SoundManager.playSound("c.wav", false, "");
      // All three playSound overloads should feed one queue, and the sounds should come out in
      // call order.
      assertEquals(Arrays.asList(100L, 200L, 300L), await(before, 3));
   }

   @Test
   public void mutedManagerPlaysNothing() throws Exception
   {
      SoundManager.setMuteSound(true);
      int before = DiscardMixerProvider.played().size();
      SoundManager.playSound("a.wav");
      SoundManager.setMuteSound(false);
      SoundManager.playSound("c.wav");
      // The muted "a.wav" must leave no line, so the first line recorded after it is "c.wav" with
      // 300 frames.
      assertEquals(Arrays.asList(300L), await(before, 1));
   }

   @Test
   public void cancelSoundRemovesAQueuedSound() throws Exception
   {
      SoundManager.setMuteSound(false);
      int before = DiscardMixerProvider.played().size();
      SoundManager.playSound("a.wav");
      SoundManager.playSound("b.wav");
      SoundManager.playSound("c.wav");
      // The cancel must come while "b.wav" is still waiting behind "a.wav", so that 200 never
      // appears in the result.
      SoundManager.cancelSound("b.wav", "");
      assertEquals(Arrays.asList(100L, 300L), await(before, 2));
   }

   @Test
   public void soundTheDeviceCannotTakeIsConverted() throws Exception
   {
      SoundManager.setMuteSound(false);
      int before = DiscardMixerProvider.played().size();
      SoundManager.playSound("float.wav");
      SoundManager.playSound("a.wav");
      // The float file still shows its 400 frames after conversion, and the sound queued after it
      // still plays second.
      assertEquals(Arrays.asList(400L, 100L), await(before, 2));
   }

   @Test
   public void soundObjectFromAnUrlPlaysAgain() throws Exception
   {
      File file = File.createTempFile("again", ".wav");
      write(file, new AudioFormat(8000, 16, 1, true, false), 20000);   // more than the 8 KB the reader can rewind
      SoundObject sound = new SoundObject(file.toURI().toURL());
      int before = DiscardMixerProvider.played().size();
      sound.play();
      sound.play();
      assertEquals(Arrays.asList(20000L, 20000L), await(before, 2));
   }

   private static void write(File file, AudioFormat format, int frames) throws Exception
   {
      // The array is all zeros, so the file is silence; for example, 100 frames of 2 bytes give
      // 200 bytes.
      byte[] data = new byte[frames * format.getFrameSize()];
      AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames),
         AudioFileFormat.Type.WAVE, file);
   }

   /** @return the frame counts of the next count lines closed after the first before ones */
   private static List<Long> await(int before, int count) throws Exception
   {
      // Polls every 50 ms, at most 200 times, which is about 10 s, until enough lines have been
      // recorded.
      for (int i = 0; i < 200 && DiscardMixerProvider.played().size() < before + count; i++)
         Thread.sleep(50);
      List<Long> played = DiscardMixerProvider.played();
      // The upper bound is capped at the list size, so after a timeout a shorter list comes back
      // and assertEquals fails with a readable difference instead of an index error.
      return played.subList(before, Math.min(played.size(), before + count));
   }
}
