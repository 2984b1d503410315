package example.gm;

import candle.fw.model.PBasedRequest;
import candle.fw.model.QueryModelMgr;
import candle.fw.model.RequestException;
import candle.fw.model.RequestGroup;
import candle.fw.pres.adapters.TreeAdapter;
import candle.fw.util.CNPAppContext;
import candle.fw.util.CNPGlobalAppContext;

import com.ibm.rational.gm.tep.updater.UpdateLogicalViewActionHandler;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The portal client's part for the ClearCase MultiSite Global Monitor plug-in:
 * a desktop client whose settings (-Dcnp.http.url.host, -Dcnp.http.url.port or
 * -Dcnp.http.url.DataBus) point it at the portal server, with the request
 * manager made, calls the plug-in's navigator action as the navigator does:
 * with the navigator's TreeAdapter in the action context under "-4301".
 * It then waits for the requests the action made and prints how they ended.
 */
public class NavigatorExample
{
   public static void main(String[] args) throws Exception
   {
      CNPGlobalAppContext.make(false, args);
      QueryModelMgr.make();

      TreeAdapter navigator = new TreeAdapter();
      navigator.bindAppContext(new CNPAppContext(null, null));
      Hashtable context = new Hashtable();
      context.put("-4301", navigator);

      new UpdateLogicalViewActionHandler().execute(context, navigator, new Object[0]);

      if (RequestGroup.getDefaultRequestGroup().size() == 0)
      {
         System.out.println("No request was sent");
         System.exit(0);
      }
      for (Enumeration e = RequestGroup.getDefaultRequestGroup().elements(); e.hasMoreElements();)
      {
         PBasedRequest request = (PBasedRequest) e.nextElement();
         while ("EXECUTING".equals(request.getOperationStatus()))
            Thread.sleep(100);
         try
         {
            request.getResult();
            System.out.println("Request " + request.getRequestType() + " completed");
         }
         catch (RequestException x)
         {
            System.out.println("Request " + request.getRequestType() + " failed: " + x.getMessage());
         }
      }
      System.exit(0);
   }
}
