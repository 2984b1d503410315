/*
 * Tests how requests are made and run. RequestFactory passes a request type to a registered
 * RequestExemplar, which builds the PBasedRequest and later executes it. Execution happens either
 * on the caller's thread or on another thread that reports to an OperationObserver. The Evaluator
 * here answers only type "TEST", records the thread it ran on and the requests destroyed, and
 * fails on object id "FAIL", so tests can check results, errors, threads and cleanup. Requests can
 * also join a named RequestGroup, which holds them until cleanup and can cancel those not yet
 * ended.
 */
package candle.fw.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import candle.fw.util.MethodNotSupportedException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RequestsTest
{
   /** Evaluates "TEST" requests: the result names the object id, or the request fails when the id is "FAIL". */
   static class Evaluator implements RequestExemplar
   {
      /**
       * Requests handed to requestDestroyed, in order. The failure test checks that cleanup
       * reports its request exactly once.
       */
      List<PBasedRequest> destroyed = new ArrayList<PBasedRequest>();
      /**
       * Volatile because executeRequest may run on a worker thread while the test thread reads the
       * field afterwards.
       */
      volatile Thread thread;

      public PBasedRequest makeRequest(String type, int subType, String node, Object object, String group)
      {
         // Any other type is refused with MethodNotSupportedException.
         if (!"TEST".equals(type))
            throw new MethodNotSupportedException();
         return new PBasedRequest(type, subType, node, object, this, group);
      }

      public PBasedRequest makeRequest(String type, int subType, String node, Object object, String group, PBased owner)
      {
         PBasedRequest r = makeRequest(type, subType, node, object, group);
         // The owner's properties become constraints. This is how the owner's "-2007" value
         // reaches the result in the first test.
         r.addConstraints(owner);
         return r;
      }

      public void executeRequest(PBasedRequest request, PBased context) throws RequestException
      {
         thread = Thread.currentThread();
         // With an observer, the outcome is reported through it. Without one, a failure is thrown
         // to the caller of execute.
         OperationObserver o = request.getOperationObserver();
         if ("FAIL".equals(request.getObjectID()))
         {
            RequestException e = new RequestException(request, RequestException.ErrorCodes.REQUEST_EXECUTION_FAILED);
            // Storing the exception on the request lets a later getResult throw it, as the failure
            // test checks.
            request.setRequestException(e);
            if (o == null)
               throw e;
            o.operationFailed(request);
            return;
         }
         // The third argument of the factory call comes back as the object id. For example, "SYS1"
         // with an owner constraint of "owner" gives "rows of SYS1 owner", and "SYS2" with a
         // Boolean constraint of true gives "rows of SYS2 true".
         request.setResult("rows of " + request.getObjectID() + " " + request.getConstraints().getProperty("-2007"));
         if (o != null)
            o.operationCompleted(request);
      }

      public void requestDestroyed(PBasedRequest request) { destroyed.add(request); }

      public void requestCopied(PBasedRequest request) { }
   }

   static class Observer implements OperationObserver
   {
      List<String> events = new ArrayList<String>();
      /**
       * Released on completion or failure but not on cancel, so the async test can wait for the
       * request to end.
       */
      CountDownLatch done = new CountDownLatch(1);
      public void operationCompleted(Operation o) { events.add("completed"); done.countDown(); }
      public void operationCanceled(Operation o) { events.add("canceled"); }
      public void operationFailed(Operation o) { events.add("failed"); done.countDown(); }
      public void operationStatus(Operation o) { }
   }

   @Before
   @After
   public void shutDown()
   {
      // RequestFactory is static, so it is shut down both before and after every test. The test
      // that expects no exemplar relies on this.
      RequestFactory.shutDownRequestFactory();
   }

   @Test
   public void factoryMakesRequestsThatReachTheEvaluatorSyncAndAsync() throws Exception
   {
      Evaluator evaluator = new Evaluator();
      RequestFactory.registerExemplar(evaluator);
      PropertySet owner = new PropertySet();
      owner.putProperty("-2007", "owner");
      PBasedRequest request = RequestFactory.makeRequest("TEST", 2, "SYS1", "node", owner);
      // The subtype given to the factory, here 2, is what getOperation returns.
      assertEquals(2, request.getOperation());
      // A plain execute runs the evaluator on the calling thread, which the next assertion checks
      // through evaluator.thread.
      request.execute();
      assertSame(Thread.currentThread(), evaluator.thread);
      assertEquals("rows of SYS1 owner", request.getResult());

      PBasedRequest async = RequestFactory.makeRequest("TEST", 0, "SYS2", "node");
      async.putConstraint("-2007", true);
      Observer observer = new Observer();
      // With Operation.ASYNC the evaluator runs on another thread. The test waits at most 10
      // seconds on the observer's latch before reading the result.
      async.execute(observer, Operation.ASYNC);
      assertTrue(observer.done.await(10, TimeUnit.SECONDS));
      assertNotSame(Thread.currentThread(), evaluator.thread);
      assertEquals(List.of("completed"), observer.events);
      assertEquals("rows of SYS2 true", async.getResult());
   }

   @Test
   public void aFailedRequestGivesItsExceptionAndCleanupLeavesTheGroup() throws Exception
   {
      Evaluator evaluator = new Evaluator();
      RequestFactory.registerExemplar(evaluator);
      // The last argument names a group. The request joins it, and the group can then be found by
      // that name.
      PBasedRequest request = RequestFactory.makeRequest("TEST", 0, "FAIL", "node", "G-fail");
      RequestGroup group = request.getRequestGroup();
      assertSame(group, RequestGroup.getRequestGroup("G-fail"));
      // No observer is set, so the evaluator throws the failure straight out of execute.
      try { request.execute(); fail(); } catch (RequestException expected) { }
      try { request.getResult(); fail(); }
      catch (RequestException e) { assertEquals(RequestException.ErrorCodes.REQUEST_EXECUTION_FAILED, e.getErrorCode()); }
      // After cleanup the group is empty and no longer found by name, and the evaluator hears
      // requestDestroyed for this request.
      request.cleanup();
      assertEquals(0, group.size());
      assertNull(RequestGroup.getRequestGroup("G-fail"));
      assertEquals(List.of(request), evaluator.destroyed);
   }

   @Test
   public void cancellingAGroupCancelsTheRequestsNotYetEnded() throws Exception
   {
      RequestFactory.registerExemplar(new Evaluator());
      PBasedRequest done = RequestFactory.makeRequest("TEST", 0, "SYS1", "node", "G-cancel");
      PBasedRequest waiting = RequestFactory.makeRequest("TEST", 0, "SYS2", "node", "G-cancel");
      Observer observer = new Observer();
      waiting.setOperationObserver(observer);
      done.execute();
      // Executing a request does not take it out of its group, so both are still counted.
      assertEquals(2, RequestGroup.getRequestGroup("G-cancel").size());
      // cancel returns how many requests it cancelled: only the one not yet executed, whose
      // observer then hears "canceled".
      assertEquals(1, RequestGroup.getRequestGroup("G-cancel").cancel());
      assertEquals(List.of("canceled"), observer.events);
   }

   @Test
   public void withoutAnExemplarNoRequestIsMade()
   {
      try
      {
         // No exemplar is registered here, so the factory throws RequestNotSupportedException with
         // REQUEST_CREATION_FAILED.
         RequestFactory.makeRequest("TEST", 0, "SYS1", "node");
         fail();
      }
      catch (RequestNotSupportedException e)
      {
         assertEquals(RequestException.ErrorCodes.REQUEST_CREATION_FAILED, e.getErrorCode());
      }
   }

   @Test
   public void anExceptionMadeWithATextGivesThatTextAsItsMessage()
   {
      assertEquals("Attribute X not found", new RequestException(null, "Attribute X not found").getMessage());
   }
}
