/*
 * Runs each request end to end against a StandInPortalServer on a free port: the test tells the
 * server what to answer, makes the request through RequestFactory, then checks both the decoded
 * result and the Request the server received. One server is shared by the class, and its data-bus
 * URL is put in the global context before any test runs, so that requests made without a
 * RequestContext of their own reach it. Tests that change or end the server's life start a second
 * server and point a RequestContext at it. The QueryModelMgr is replaced before each test.
 */
package candle.fw.corba.CTDataBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import candle.fw.corba.CTProperty.Property;
import candle.fw.corba.CTProperty.PropertyBasedException;
import candle.fw.corba.CTPublisherTypes.Request;
import candle.fw.corba.Encoder;
import candle.fw.model.Attribute;
import candle.fw.model.Operation;
import candle.fw.model.OperationObserver;
import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.model.PropertySet;
import candle.fw.model.QueryModelMgr;
import candle.fw.model.RequestContext;
import candle.fw.model.RequestException;
import candle.fw.model.RequestFactory;
import candle.fw.model.SystemStateMgr;
import candle.fw.util.CNPGlobalAppContext;
import candle.tepserver.StandInPortalServer;

import com.objectspace.jgl.Array;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataBusTest
{
   static StandInPortalServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new StandInPortalServer(0);
      server.start();
      // Requests made without their own RequestContext are meant to reach the shared server
      // through this property, so it must be set before the first request.
      CNPGlobalAppContext.putProperty("cnp.http.url.DataBus", server.getDataBusURL());
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Before
   public void freshManager() throws Exception
   {
      // Shutting down before making again gives each test a new manager rather than one left over
      // from an earlier test.
      QueryModelMgr.shutDownQueryModelMgr();
      QueryModelMgr.make();
   }

   static Attribute column(String table, String name) throws Exception
   {
      PropertySet def = new PropertySet();
      def.putProperty("-1020", table + "." + name);
      def.putProperty("-16002", table);
      def.putProperty("-16003", name);
      // Every test column carries the same value under "-16005"; only the table and name parts
      // vary.
      def.putProperty("-16005", new Long(4));
      return new Attribute(def);
   }

   static Request lastRequest()
   {
      // The server keeps every Request it received in arrival order, so the last entry belongs to
      // the request just executed.
      List requests = server.getRequests();
      return (Request)requests.get(requests.size() - 1);
   }

   @Test
   public void requestReachesTheServerAndItsResultComesBack() throws Exception
   {
      PBasedTable report = new PBasedTable();
      report.addColumn(column("LOCALTIME", "SYSTIME"));
      report.addColumn(column("LOCALTIME", "ZONE"));
      report.add(new Array(new Object[] { "1150101120000000", "Zürich" }));
      report.add(new Array(new Object[] { "1150101120500000", "UTC" }));
      server.answer("REPORT", "HEARTBEATSECONDS", report);

      PBasedRequest request = RequestFactory.makeRequest("REPORT", 0, "REPORT", "HEARTBEATSECONDS");
      request.putConstraint("-1032", "Ünix");
      request.putConstraint("-1049", new Integer(2));
      // A pull size of 1 makes DataBus pull one element at a time. The table comes first and
      // becomes the result, then each of the two rows arrives in its own pull and is added to it.
      // That is at least three pullSequence calls, which exercises the loop on the remaining
      // count.
      request.setPullSize(1);
      request.execute();

      PBasedTable table = (PBasedTable)request.getResult();
      assertEquals(2, table.getRowCount());
      assertEquals("ZONE", ((Attribute)table.getColumn(1)).getProperty("-16003"));
      // The umlaut survives the trip because DataBus.decode reads the transferred string's
      // ISO-8859-1 bytes back as UTF-8.
      assertEquals("Zürich", table.getCell(0, 1));
      assertEquals("1150101120500000", table.getCell(1, 0));

      Request got = lastRequest();
      assertEquals("REPORT", got.requestType);
      assertEquals(0, got.operation);
      assertEquals("REPORT", got.objectID);
      assertEquals("HEARTBEATSECONDS", got.object.extract_string());
      assertEquals(2, got.constraints.length);
      for (Property p : got.constraints)
      {
         if (p.name.equals("-1049"))
            assertEquals(2, p.value.extract_long());
         else
            assertEquals(new String("Ünix".getBytes("UTF-8"), "ISO-8859-1"), p.value.extract_string());
      }
   }

   @Test
   public void workspaceComesBackAsPropertySetAndListAsArray() throws Exception
   {
      PropertySet workspace = new PropertySet();
      workspace.putProperty("-1020", "ws1");
      workspace.putProperty("-10101", Boolean.TRUE);
      server.answer("WORKSPACE", "ws1", workspace);
      PropertySet situation = new PropertySet();
      situation.putProperty("-1020", "NT_Disk_Full");
      server.answer("SITUATION", "", new Array(new Object[] { situation }));

      PBasedRequest request = RequestFactory.makeRequest("WORKSPACE", 0, "WORKSPACE", "ws1");
      request.execute();
      // A workspace's properties come back as a plain PropertySet, and a list comes back as a JGL
      // Array of its decoded elements.
      PropertySet ws = (PropertySet)request.getResult();
      assertEquals(Boolean.TRUE, ws.getProperty("-10101"));

      request = RequestFactory.makeRequest("SITUATION", 0, "", "");
      request.execute();
      Array list = (Array)request.getResult();
      assertEquals(1, list.size());
      assertEquals("NT_Disk_Full", ((PropertySet)list.at(0)).getProperty("-1020"));

      // a serialized value comes back only when it holds the client's own or plain Java classes
      server.answer("HISTORY", "h1", new Date(0));
      request = RequestFactory.makeRequest("HISTORY", 0, "HISTORY", "h1");
      request.execute();
      assertEquals(new Date(0), request.getResult());
      // java.net.URI matches none of the class patterns DataBus allows for serialized objects
      // (only java.lang, java.util and java.math among the Java packages). readObject is therefore
      // refused with an IOException, which decode turns into BAD_TYPECODE and executeRequest into
      // a RequestException. The try covers both execute and getResult, so the test passes wherever
      // that exception surfaces. java.util.Date, used for h1, passes the filter.
      server.answer("HISTORY", "h2", URI.create("http://portal/"));
      request = RequestFactory.makeRequest("HISTORY", 0, "HISTORY", "h2");
      try
      {
         request.execute();
         request.getResult();
         fail("a class the client does not hold");
      }
      catch (RequestException e)
      {
      }
   }

   @Test
   public void serverStateFollowsTheAnswers() throws Exception
   {
      // A second server is used so that stopping it later leaves the shared server running for the
      // other tests.
      StandInPortalServer other = new StandInPortalServer(0);
      other.start();
      other.answer("REPORT", "HEARTBEATSECONDS", new PBasedTable());
      RequestContext context = new RequestContext();
      context.setDataBusURL(other.getDataBusURL());

      RequestFactory.makeRequest("REPORT", 0, "REPORT", "HEARTBEATSECONDS", context).execute();
      assertEquals(SystemStateMgr.SERVER_AVAILABLE, SystemStateMgr.getServerState());

      try
      {
         // The server has no answer for this type, so it replies with NotImplemented, which
         // DataBus maps to REQUEST_IMPLEMENTATION_UNAVAILABLE.
         RequestFactory.makeRequest("NO_SUCH_REQUEST", 0, "", "", context).execute();
         fail();
      }
      catch (RequestException e)
      {
         assertEquals(RequestException.ErrorCodes.REQUEST_IMPLEMENTATION_UNAVAILABLE, e.getErrorCode());
      }
      assertEquals(SystemStateMgr.SERVER_DEGRADED, SystemStateMgr.getServerState());

      // Once this server is stopped, reading the IOR from the data-bus URL fails with an
      // IOException. DataBus then sets SERVER_UNAVAILABLE itself and throws
      // REQUEST_SERVER_UNAVAILABLE.
      other.stop();
      try
      {
         RequestFactory.makeRequest("REPORT", 0, "REPORT", "HEARTBEATSECONDS", context).execute();
         fail();
      }
      catch (RequestException e)
      {
         assertEquals(RequestException.ErrorCodes.REQUEST_SERVER_UNAVAILABLE, e.getErrorCode());
      }
      assertEquals(SystemStateMgr.SERVER_UNAVAILABLE, SystemStateMgr.getServerState());
   }

   @Test
   public void refusalWithAnUnknownErrorIdDegradesTheServer() throws Exception
   {
      PropertySet refusal = new PropertySet();
      refusal.putProperty("-2101a", new Integer(-99));
      // The refusal is sent as a PropertyBasedException whose only property is error id -99 under
      // "-2101a".
      server.answer("REPORT", "REFUSED", new PropertyBasedException(Encoder.mapPBasedToPropertySequence(refusal)));
      server.answer("REPORT", "HEARTBEATSECONDS", new PBasedTable());
      // A successful request comes first, so the server state is AVAILABLE before the refusal and
      // the DEGRADED check below shows a change.
      RequestFactory.makeRequest("REPORT", 0, "REPORT", "HEARTBEATSECONDS").execute();
      assertEquals(SystemStateMgr.SERVER_AVAILABLE, SystemStateMgr.getServerState());

      try
      {
         RequestFactory.makeRequest("REPORT", 0, "REPORT", "REFUSED").execute();
         fail();
      }
      catch (RequestException e)
      {
         assertEquals(RequestException.ErrorCodes.REQUEST_SERVER_UNAVAILABLE, e.getErrorCode());
      }
      assertEquals(SystemStateMgr.SERVER_DEGRADED, SystemStateMgr.getServerState());
   }

   /** Run by standInStartsFromJava in a JVM of its own, where no ORB setting is given. */
   public static void main(String[] args) throws Exception
   {
      StandInPortalServer other = new StandInPortalServer(0);
      other.start();
      // The printed URL contains StandInPortalServer.IOR_PATH, and standInStartsFromJava looks for
      // exactly that in the output.
      System.out.println(other.getDataBusURL());
      other.stop();
   }

   @Test
   public void standInStartsFromJava() throws Exception
   {
      // The child JVM gets the same java binary and class path and runs main. Merging stderr into
      // stdout means a failure's stack trace appears in the assertion message.
      Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                                        DataBusTest.class.getName()).redirectErrorStream(true).start();
      String out = new String(java.getInputStream().readAllBytes());
      assertEquals(out, 0, java.waitFor());
      assertTrue(out, out.contains(StandInPortalServer.IOR_PATH));
   }

   @Test
   public void asyncExecutionTellsTheObserver() throws Exception
   {
      // The observer may be called from another thread, so events go through a blocking queue. If
      // no callback arrives, poll returns null after 30 seconds and the assertion fails instead of
      // hanging.
      final BlockingQueue events = new LinkedBlockingQueue();
      OperationObserver observer = new OperationObserver()
      {
         public void operationCompleted(Operation o) { events.add("completed " + ((PBasedRequest)o).getObjectID()); }
         public void operationFailed(Operation o) { events.add("failed " + ((PBasedRequest)o).getObjectID()); }
         public void operationCanceled(Operation o) { events.add("canceled"); }
         public void operationStatus(Operation o) { }
      };
      server.answer("REPORT", "NT_System", new PBasedTable());

      PBasedRequest request = RequestFactory.makeRequest("REPORT", 0, "REPORT", "NT_System");
      request.execute(observer, Operation.ASYNC);
      assertEquals("completed REPORT", events.poll(30, TimeUnit.SECONDS));
      assertTrue(request.getResult() instanceof PBasedTable);

      PBasedRequest failing = RequestFactory.makeRequest("NO_SUCH_REQUEST", 0, "NONE", "");
      failing.execute(observer, Operation.ASYNC);
      assertEquals("failed NONE", events.poll(30, TimeUnit.SECONDS));
      try
      {
         // After an asynchronous failure, getResult throws the RequestException that the execution
         // ended with.
         failing.getResult();
         fail();
      }
      catch (RequestException e)
      {
         assertEquals(RequestException.ErrorCodes.REQUEST_IMPLEMENTATION_UNAVAILABLE, e.getErrorCode());
      }
   }
}
