package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Enumeration;

/**
A request to a RequestEvaluator (the QueryModelMgr): its type, operation
(sub-type), object id and object, with constraints, a pull size and the user it
runs for. Executing it hands it to the evaluator, which stores the result (or
the request exception) and tells the observer. SYNC runs in the caller's
thread, ASYNC on a worker thread. The request belongs to its RequestGroup
until cleanup.
*/
public class PBasedRequest extends PBasedModel implements Operation
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("PBasedRequest", "candle.fw.model", "1.0");
  private static final long serialVersionUID = 262144L;

  private static final String EXECUTING = "EXECUTING";
  private static final String COMPLETED = "COMPLETED";
  private static final String FAILED = "FAILED";
  private static final String CANCELED = "CANCELED";

  private String requestType;
  private int operation;
  private String objectID;
  private Object object;
  private PropertySet constraints = new PropertySet();
  private int pullSize = 0;
  private User user;
  private Object result;
  private RequestException requestException;
  private volatile Object status;
  private transient RequestEvaluator evaluator;
  private transient RequestGroup group;
  private transient OperationObserver observer;
  private transient Thread worker;

  /**
  Constructs a request and adds it to the named request group.

  @param requestType the type of the request, e.g. "REPORT".
  @param operation the sub-type of the request.
  @param objectID the id of the object the request is about.
  @param object the object (or its name) the request is about.
  @param evaluator the evaluator that executes the request.
  @param groupName the name of the request group; null for the default group.
  */
  public PBasedRequest(String requestType, int operation, String objectID, Object object,
                       RequestEvaluator evaluator, String groupName)
  {
    this.requestType = requestType;
    this.operation = operation;
    this.objectID = objectID;
    this.object = object;
    this.evaluator = evaluator;
    synchronized (RequestGroup.class)
    {
      String name = groupName == null ? RequestGroup.DefaultRequestGroup : groupName;
      group = RequestGroup.getRequestGroup(name);
      if (group == null)
	group = new RequestGroup(name);
      group.addRequest(this);
    }
  }

  public String getRequestType()
  {
    return requestType;
  }

  public int getOperation()
  {
    return operation;
  }

  public String getObjectID()
  {
    return objectID;
  }

  public Object getObject()
  {
    return object;
  }

  /**
  Sets the object of the request, e.g. the model to save.
  */
  public void setObject(PBased object)
  {
    this.object = object;
  }

  public RequestGroup getRequestGroup()
  {
    return group;
  }

  // ---- constraints ----

  public PropertySet getConstraints()
  {
    return constraints;
  }

  public void putConstraint(String name, Object value)
  {
    constraints.putProperty(name, value);
  }

  /**
  Puts each property of the given set into the constraints.
  */
  public void putConstraints(PBased props)
  {
    if (props != null)
    {
      for (Enumeration e = props.propertyElements(); e.hasMoreElements(); )
      {
	PropertyElement pe = (PropertyElement)e.nextElement();
	if (pe.getValue() != null)
	  constraints.putProperty(pe.getName(), pe.getValue());
      }
    }
  }

  /**
  Same as putConstraints.
  */
  public void addConstraints(PBased props)
  {
    putConstraints(props);
  }

  /**
  The maximum number of rows to pull from the server at a time; 0 leaves it to the evaluator.
  */
  public int getPullSize()
  {
    return pullSize;
  }

  public void setPullSize(int pullSize)
  {
    this.pullSize = pullSize;
  }

  /**
  Sets the user the request runs for (the logon request).
  */
  public void setUser(User user)
  {
    this.user = user;
  }

  // ---- result ----

  /**
  @return the result the evaluator stored.
  @exception RequestException the exception the evaluator stored when the request failed.
  */
  public Object getResult() throws RequestException
  {
    if (requestException != null)
      throw requestException;
    return result;
  }

  public void setResult(Object result)
  {
    this.result = result;
  }

  public void setRequestException(RequestException e)
  {
    requestException = e;
  }

  // ---- Operation ----

  public void execute() throws OperationException
  {
    execute(null, SYNC, null);
  }

  public void execute(PBased requestor) throws OperationException
  {
    execute(null, SYNC, requestor);
  }

  public void execute(int mode) throws OperationException
  {
    execute(null, mode, null);
  }

  public void execute(int mode, PBased requestor) throws OperationException
  {
    execute(null, mode, requestor);
  }

  public void execute(OperationObserver observer) throws OperationException
  {
    execute(observer, SYNC, null);
  }

  public void execute(OperationObserver observer, PBased requestor) throws OperationException
  {
    execute(observer, SYNC, requestor);
  }

  public void execute(OperationObserver observer, int mode) throws OperationException
  {
    execute(observer, mode, null);
  }

  /**
  Hands the request to its evaluator, in this thread (SYNC) or on a worker thread (ASYNC).

  @param observer the observer to tell, or null to keep the one set.
  @param mode SYNC or ASYNC.
  @param requestor the context handed on to the evaluator.
  */
  public void execute(OperationObserver observer, int mode, final PBased requestor) throws OperationException
  {
    Function f = unit.entry(entryOf.Public, "execute(OperationObserver,int,PBased)");
    if (observer != null)
      setOperationObserver(observer);
    if (evaluator == null)
      throw new RequestException(this, RequestException.ErrorCodes.REQUEST_INVALID, "No evaluator for the request");
    requestException = null;
    setOperationStatus(EXECUTING);
    if (mode == ASYNC)
    {
      worker = new Thread(() -> {
	try
	{
	  evaluate(requestor);
	}
	catch (Exception e)
	{
	  Function t = unit.entry(entryOf.Private, "evaluate(PBased)");
	  if (t.isTracing(classOf.Error))
	    t.print(e, true);
	  t.exit();
	}
      }, "PBasedRequest " + requestType);
      worker.setDaemon(true);
      worker.start();
    }
    else
      evaluate(requestor);
    f.exit();
  }

  private void evaluate(PBased requestor) throws RequestException
  {
    try
    {
      evaluator.executeRequest(this, requestor);
    }
    catch (RequestException e)
    {
      requestException = e;
      throw e;
    }
    finally
    {
      if (getOperationStatus() == EXECUTING)
	setOperationStatus(requestException == null ? COMPLETED : FAILED);
    }
  }

  public void cancel() throws OperationException
  {
    cancel(SYNC);
  }

  /**
  Cancels the request: a running worker is interrupted and the observer told.
  The mode is not used; cancelling does not wait.

  @exception OperationException if the request has already completed or failed.
  */
  public void cancel(int mode) throws OperationException
  {
    Function f = unit.entry(entryOf.Public, "cancel(int)");
    if (status == COMPLETED || status == FAILED)
      throw new OperationException(this, "Request has already ended");
    setOperationStatus(CANCELED);
    Thread t = worker;
    if (t != null && t != Thread.currentThread())
      t.interrupt();
    OperationObserver o = observer;
    if (o != null)
      o.operationCanceled(this);
    f.exit();
  }

  public Object getOperationStatus()
  {
    return status;
  }

  public void setOperationStatus(Object status)
  {
    this.status = status;
  }

  public OperationObserver getOperationObserver()
  {
    return observer;
  }

  public void setOperationObserver(OperationObserver opObserver)
  {
    observer = opObserver;
  }

  public void removeOperationObserver()
  {
    observer = null;
  }

  /**
  Leaves the request group and tells the evaluator the request is destroyed.
  */
  public void cleanup()
  {
    Function f = unit.entry(entryOf.Public, "cleanup()");
    synchronized (RequestGroup.class)
    {
      if (group != null)
	group.removeRequest(this);
      group = null;
    }
    try
    {
      if (evaluator != null)
	evaluator.requestDestroyed(this);
    }
    catch (RequestException e)
    {
      if (f.isTracing(classOf.Error))
	f.print(e, true);
    }
    f.exit();
  }
}
