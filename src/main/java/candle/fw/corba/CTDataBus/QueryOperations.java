/*
 * Declares a query object that hands back results as CORBA Any values, one at a time or in
 * batches, and reports through holder out-parameters how many items remain and whether an error
 * state exists. It also exposes the originating Request, a client IOR string and a serial number.
 */
package candle.fw.corba.CTDataBus;

import candle.fw.corba.CTProperty.PropertyBasedException;
import candle.fw.corba.CTPublisherTypes.Request;

public interface QueryOperations {
  Request getRequest();
  
  java.lang.String clientIOR();
  
  int getSerialNumber();
  
  void setSerialNumber(int sid1, int sid2, int sid3);
  
  /**
   * itemsRemaining and errorState are CORBA holders filled in by the callee, so callers pass
   * holder instances and read their value fields after the call returns.
   */
  org.omg.CORBA.Any pullElement(int timeout_val, org.omg.CORBA.IntHolder itemsRemaining, org.omg.CORBA.BooleanHolder errorState) throws ProcessingError, NoDataReady, NoMoreData, PropertyBasedException, candle.fw.corba.CTProperty.ProcessingError;
  
  org.omg.CORBA.Any pullElementWithTimeout(int to, int timeout_val, org.omg.CORBA.IntHolder itemsRemaining, org.omg.CORBA.BooleanHolder errorState) throws ProcessingError, NoDataReady, NoMoreData, PropertyBasedException, candle.fw.corba.CTProperty.ProcessingError;
  
  org.omg.CORBA.Any[] pullSequence(int max_count, int timeout_val, org.omg.CORBA.IntHolder itemsRemaining, org.omg.CORBA.BooleanHolder errorState) throws ProcessingError, NoDataReady, NoMoreData, PropertyBasedException, candle.fw.corba.CTProperty.ProcessingError;
  
  org.omg.CORBA.Any[] pullSequenceWithTimeout(int max_count, int to, int timeout_val, org.omg.CORBA.IntHolder itemsRemaining, org.omg.CORBA.BooleanHolder errorState) throws ProcessingError, NoDataReady, NoMoreData, PropertyBasedException, candle.fw.corba.CTProperty.ProcessingError;
  
  int pullElementCount() throws ProcessingError, NotImplemented, PropertyBasedException, candle.fw.corba.CTProperty.ProcessingError;
  
  void remove();
  
  void removeInternal();
}
