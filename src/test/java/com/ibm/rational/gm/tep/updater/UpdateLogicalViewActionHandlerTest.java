/*
 * Runs UpdateLogicalViewActionHandler against a local portal server that records every request. A
 * helper thread clicks "Yes" or "No" in the "ClearCase" dialog. Answering "No", or running without
 * a TreeAdapter in the context, must send nothing, while "Yes" must send exactly one
 * gmUpdateLogicalView request. With the RequestFactory shut down, the failure must only be written
 * to standard error.
 */
package com.ibm.rational.gm.tep.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import candle.fw.corba.CTPublisherTypes.Request;
import candle.fw.model.QueryModelMgr;
import candle.fw.model.RequestFactory;
import candle.fw.pres.adapters.TreeAdapter;
import candle.fw.util.CNPAppContext;
import candle.fw.util.CNPGlobalAppContext;
import candle.tepserver.StandInPortalServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UpdateLogicalViewActionHandlerTest
{
   static StandInPortalServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      // Port 0 lets the server pick any free port, and the chosen port reaches the client through
      // getDataBusURL.
      server = new StandInPortalServer(0);
      // Without this answer, the server would reply to the request type with NotImplemented.
      server.answer("gmUpdateLogicalView", "", null);
      server.start();
      CNPGlobalAppContext.putProperty("cnp.http.url.DataBus", server.getDataBusURL());
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      // The query model is shut down before the server it talks to is stopped.
      QueryModelMgr.shutDownQueryModelMgr();
      server.stop();
   }

   /** Runs the action as the navigator does, pressing the dialog's button of that text. */
   static void execute(Hashtable context, final String button) throws Exception
   {
      // The action blocks this thread while its dialog is up, so another thread finds the dialog
      // and presses the button. It checks every 50 ms.
      Thread presser = new Thread(() -> {
         while (true) {
            for (Window w : Window.getWindows())
               if (w instanceof JDialog && w.isShowing() && "ClearCase".equals(((JDialog) w).getTitle()))
               {
                  AbstractButton b = find(w, button);
                  if (b != null) {
                     // The click runs on the event dispatch thread, which owns the dialog.
                     SwingUtilities.invokeLater(b::doClick);
                     return;
                  }
               }
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
         }
      });
      presser.setDaemon(true);
      presser.start();
      new UpdateLogicalViewActionHandler().execute(context, context.get("-4301"), new Object[0]);
      // The interrupt ends the helper when no dialog appeared. A sleep that follows the interrupt
      // throws at once.
      presser.interrupt();
   }

   /**
    * Searches depth-first and returns the first button whose text matches exactly, or null when
    * none does.
    */
   static AbstractButton find(Container c, String text)
   {
      for (Component child : c.getComponents()) {
         if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
            return (AbstractButton) child;
         if (child instanceof Container) {
            AbstractButton b = find((Container) child, text);
            if (b != null)
               return b;
         }
      }
      return null;
   }

   static Hashtable navigatorContext()
   {
      TreeAdapter tree = new TreeAdapter();
      tree.bindAppContext(new CNPAppContext(null, null));
      Hashtable context = new Hashtable();
      // The action reads its tree from the key "-4301".
      context.put("-4301", tree);
      return context;
   }

   @Test(timeout = 60000)
   public void yesSendsOneUpdateRequestAndNoNone() throws Exception
   {
      QueryModelMgr.shutDownQueryModelMgr();
      QueryModelMgr.make();
      int before = server.getRequests().size();

      execute(navigatorContext(), "No");
      execute(new Hashtable(), "No");   // no TreeAdapter: no dialog, nothing sent
      // Waits so that a request sent by mistake has time to arrive before the count is checked.
      Thread.sleep(500);
      assertEquals(before, server.getRequests().size());

      execute(navigatorContext(), "Yes");
      // This wait has no bound of its own; the 60 s test timeout limits it.
      while (server.getRequests().size() == before)
         Thread.sleep(50);
      Request request = (Request) server.getRequests().get(before);
      assertEquals("gmUpdateLogicalView", request.requestType);
      assertEquals(0, request.operation);
      assertEquals("", request.objectID);
      // Waits again to catch a duplicate request before checking that exactly one arrived.
      Thread.sleep(500);
      assertEquals(before + 1, server.getRequests().size());
   }

   @Test(timeout = 60000)
   public void withoutAnExemplarTheFailureIsOnlyTraced() throws Exception
   {
      QueryModelMgr.shutDownQueryModelMgr();
      // Without the request factory the request cannot be built. The test expects execute to
      // return normally and to leave only the trace checked below.
      RequestFactory.shutDownRequestFactory();
      PrintStream err = System.err;
      ByteArrayOutputStream trace = new ByteArrayOutputStream();
      System.setErr(new PrintStream(trace, true));
      try {
         execute(navigatorContext(), "Yes");
      } finally {
         System.setErr(err);
      }
      assertTrue(trace.toString(), trace.toString().contains("UpdateLogicalViewActionHandler.execute: The request could not be created"));
   }
}
