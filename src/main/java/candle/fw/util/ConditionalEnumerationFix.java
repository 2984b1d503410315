/*
 * Filters an Enumeration so that it yields only the elements the predicate accepts; the
 * one-argument constructor accepts every element. hasMoreElements looks ahead by calling
 * nextElement and caches the result in object, with loaded and hasMore recording whether a
 * matching element is waiting.
 */
package candle.fw.util;

import candle.fw.FW_Globals;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ConditionalEnumerationFix 
  implements Enumeration
{
  public static final String copyright = FW_Globals.IBMCopyright;
  
  Enumeration iter;
  
  UnaryPredicate condition;
  
  Object object = null;
  
  boolean loaded = false;
  
  boolean hasMore = false;
  
  public ConditionalEnumerationFix(Enumeration iter){
    this.iter = iter;
    condition = new UnaryPredicate(){
      public boolean execute(Object object){
        return true;
      }
    };
  }
  
  public ConditionalEnumerationFix(Enumeration iter, UnaryPredicate condition){
    this.iter = iter;
    this.condition = condition;
  }
  
  public boolean hasMoreElements(){
    if (loaded == false){
      hasMore = true;
      try{
        // When the underlying enumeration runs out, this throws NoSuchElementException; the
        // exception sets hasMore to false, and that answer stays cached because loaded remains
        // true.
        nextElement();
      }catch(Exception e){
        hasMore = false;
      }
      
      loaded = true;
    }
    return hasMore;
  }
  
  public Object nextElement() throws NoSuchElementException{
    // Without a pending look-ahead, this scans forward to the next accepted element; with one, it
    // hands back the cached element and clears loaded so that the next hasMoreElements scans
    // again.
    if (loaded == false || hasMore == false){
      do{
        if(!iter.hasMoreElements()){
          throw new NoSuchElementException();
        }
        object = iter.nextElement();
      }while(condition.execute(object) == false);
      
      return object;
    }
    loaded = false;
    return object;
  }

}
