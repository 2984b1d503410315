package candle.kjr.swing;

import candle.kjr.JR_Globals;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * As simple GUI element which can be "spun" into different values.
 * This is basically a text field which contains an integer.  It
 * keeps its text up-to-date with its value and notifies
 * SpinListeners of changes.
 * 
 */
class SpinnerField extends JTextField {
   public static final String IBMCopyright = JR_Globals.IBMCopyright;

   public static final int SPIN_UP = 1;
   public static final int SPIN_DOWN = -1;

   /**
    * The constructor does not check value against min and max.
    */
   private int value;
   private int min;
   private int max;
   private int interval;
   private boolean rollOver;
   private boolean stopSpin = false;

   private SpinEvent spinEvent;
   /**
    * Read by the spin thread to tell whether it is still the current task.
    */
   private volatile spinnem spinnerTask;
   private EventListenerList listenerList;

   /**
    * Creates a new SpinnerField which starts with the value given
    * and and which changes by value interval.  If rollOver is on,
    * this field will reset to it's min after passing max, and
    * visa versa.
    * 
    * @param value the initial value of the field
    * @param min the value below which the field will "roll over"
    * @param max the field above which the field will "roll over"
    * @param interval the amount by which to spin
    * @param rollOver controls weather the field will roll over or
    * 	not when the value rolls over.  If false, the field keeps
    * 	its current value
    */
   public SpinnerField(int value, int min, int max, int interval, boolean rollOver) {
      // The initial text is the starting value.
      super(new Integer(value).toString());
      this.value = value;
      this.min = min;
      this.max = max;
      this.interval = interval;
      this.rollOver = rollOver;
      this.listenerList = new EventListenerList();
   }

   /** 
    * Creates a new SpinnerField with value=0, min=0, max=999,
    * interval=1, rollOver=false
    */
   public SpinnerField() {
      this(0,0,999,1,false);
   }

   /**
    * Cleans up the memory this class uses
    */
   public void finalize() {
      listenerList = null;
      spinEvent = null;
      spinnerTask = null;
   }

   /**
    * Returns the current min value of the field
    * 
    * @return min
    */
   public int getMin() {
      return min;
   }

   /**
    * Returns the current max value of the field
    * 
    * @return max
    */
   public int getMax() {
      return max;
   }

   /**
    * Returns the current spin interval
    * 
    * @return interval
    */
   public int getInterval() {
      return interval;
   }

   /**
    * Returns the current value of the field
    * 
    * @return value
    */
   public int getValue() {
      return value;
   }

   /**
    * Returns true if this field will roll-over
    * 
    * @return rollOver
    */
   public boolean willRoll() {
      return rollOver;
   }

   /**
    * Increments the value by interval.  The same as calling
    * bumpValue(i) where i is the interval this SpinnerField
    * was created with
    */
   public void spinUp() {
      bumpValue(interval);
   }

   /**
    * Decrements the value by interval.  The same as calling
    * bumpValue(-i) where i is the interval this SpinnerField
    * was created with
    */
   public void spinDown() {
      bumpValue(-interval);
   }

   /**
    * Performs the default behavior for an spinning action.
    * 
    * @param direction either SPIN_UP or SPIN_DOWN
    */
   public void defaultSpin(int direction) {
      switch (direction) {
         case SPIN_DOWN:
            spinDown();
            break;
         case SPIN_UP:
            spinUp();
            break;
      }
   }

   /**
    * Bump the value by increments, handle rollovers, and
    * fire spinListener events as appropriate
    * 
    * @param increment the amount to bump the value by
    */
   public void bumpValue(int increment) {
      // For example, with min 0, max 999 and value 998, adding 5 gives 1003. With rollOver the
      // value becomes exactly 0, not 3, and OVERFLOW fires before CHANGED. Without rollOver it
      // stays at 998 rather than moving to max.
      int newVal = value + increment;

      if (newVal > getMax()) {
         if (this.rollOver) {
            newVal = getMin();
            fireSpinListener(SpinEvent.SPINNER_OVERFLOW);
         } else {
            newVal = value;
         }
      } else if (newVal < getMin()) {
         if (this.rollOver) {
            newVal = getMax();
            fireSpinListener(SpinEvent.SPINNER_UNDERFLOW);
         } else {
            newVal = value;
         }
      }

      // An unchanged value fires no events.
      if (newVal != value) {
         setValue(newVal);
      }
   }

   /**
    * Set ourselves spinning.  We only know to spin up and down;
    * so we take only this argument.
    * If a value of something is given as something other than
    * SPIN_UP or SPIN_DOWN then the value will not change.
    *
    * If a spin is already in progress, this call is ignored.
    *
    * @param direction an int which SHOULD be get interpreted
    *    as SPIN_UP or SPIN_DOWN
    */
   public void startSpin (int direction) {
      // Only one spin thread runs at a time. stopSpin is cleared before start so the new thread
      // does not see a stop meant for the previous one.
      if (spinnerTask == null) {
         spinnerTask = new spinnem(direction);
         stopSpin = false;
         spinnerTask.start();
         fireSpinListener(SpinEvent.SPINNER_STARTED);
      }
   }

   /**
    * Give the hint that it is time to end the the in-progress spin.
    * If no spin is going on we ignore this.
    */
   public void endSpin() {
      if (spinnerTask != null) {
         // The thread is not interrupted. It exits at its next loop check, because stopSpin is set
         // and spinnerTask no longer points to it.
         stopSpin = true;
         spinnerTask = null;
         fireSpinListener(SpinEvent.SPINNER_ENDED);
      }
   }

   /**
    * Set the value of this SpinnerField to newValue, update the text
    * and notify listeners if the value changed.
    * 
    * @param newValue The new value
    */
   public void setValue(int newValue) {
      int oldVal = this.value;
      this.value = newValue;
      // getText is overridden to return the value as text, so this writes the number into the
      // field.
      setText(getText());
      if (value != oldVal) {
         fireSpinListener(SpinEvent.SPINNER_CHANGED);
      }
   }

   /**
    * Adds an SpinListener to the listenerList
    * 
    * @param listener
    */
   public void addSpinListener(SpinListener listener) {
      listenerList.add(SpinListener.class, listener);
   }

   /**
    * Removes a SpinListener from the listenerList
    * 
    * @param listener
    */
   public void removeSpinListener(SpinListener listener) {
      listenerList.remove(SpinListener.class, listener);
   }


   /**
    * Process any spin events
    *
    * @param type The type of event
    */
   protected void fireSpinListener(int type) {
      Object[] codes = listenerList.getListenerList();
      // EventListenerList stores type and listener pairs, so the loop steps by 2 from the end. The
      // last-added listener hears first.
      for (int a=codes.length-2; a>=0; a-=2) {
         if (codes[a] == SpinListener.class) {
            SpinListener listener = (SpinListener)codes[a+1];
            // One event object is reused while the type repeats, so repeated events share one
            // timestamp.
            if (spinEvent == null || spinEvent.getType() != type) {
               spinEvent = new SpinEvent(this, type);
            }
            switch(type) {
               case SpinEvent.SPINNER_OVERFLOW:
                  listener.spinnerOverFlow(spinEvent);
                  break;
               case SpinEvent.SPINNER_UNDERFLOW:
                  listener.spinnerUnderFlow(spinEvent);
                  break;
               case SpinEvent.SPINNER_CHANGED:
                  listener.spinnerChanged(spinEvent);
                  break;
               case SpinEvent.SPINNER_STARTED:
                  listener.spinnerStarted(spinEvent);
                  break;
               case SpinEvent.SPINNER_ENDED:
                  listener.spinnerEnded(spinEvent);
                  break;
            }
         }
      }
   }

   /**
    * Returns the text which this SpinnerField represents: the integer
    * value of the field converted to a string.  To get the raw text
    * from the field, call getRawText().
    * 
    * @return String which this SpinnerField represents
    */
   public String getText() {
         // Typed input does not change value; getRawText returns what the field actually shows.
         return (new Integer(value)).toString();
   }

   /**
    * Returns the real text of the field with out modification
    * 
    * @return the raw text
    */
   public String getRawText() {
      return super.getText();
   }

   /* A timeout thread stops spinning once it is no longer
   *  the current spinner task.
   */
   class spinnem extends Thread {
      int spinDirection;

      public spinnem(int direction) {
         spinDirection = direction;
      }

      public void run() {
         int  spinCount = 0;
         int  timeout   = 100;

         // Steps run on the Swing event thread. The first one is immediate, followed by a
         // one-second pause.
         javax.swing.SwingUtilities.invokeLater(() -> defaultSpin(spinDirection));
         try {
            sleep(1000L);
         } catch (InterruptedException e) {}

         while (!stopSpin && spinnerTask == this) {
            // After the initial delay, spin every 100ms; after more
            // than 10 spins, speed up to every 50ms
            if (spinCount++ > 10) {
               timeout = 50;
            }
            try {
               sleep(timeout);
            } catch (InterruptedException e) {}
            // A step queued here still runs even if endSpin was called during the preceding sleep.
            javax.swing.SwingUtilities.invokeLater(() -> defaultSpin(spinDirection));
         }
      }
   }
}
