/*
 * Runs TepDataProvider and the model helpers (Attribute, SituationHelper, ManagedSystemListHelper)
 * against a StandInPortalServer whose address is given only as host and port, with no DataBus URL.
 * The server is started once and told to answer the USER request for "sysadmin"; before each test
 * a new RequestContext and TepDataProvider log on with that name, so every test runs as a
 * logged-on user. Each test registers answers with the server, calls the provider or a helper, and
 * then checks both the decoded result and the constraints of the last request the server received.
 */
package candle.fw.corba.CTDataBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import candle.fw.corba.CTProperty.Property;
import candle.fw.corba.CTProperty.PropertyBasedException;
import candle.fw.corba.CTPublisherTypes.Request;
import candle.fw.model.Attribute;
import candle.fw.model.ManagedSystemListHelper;
import candle.fw.model.PBased;
import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedTable;
import candle.fw.model.PBasedTree;
import candle.fw.model.PropertySet;
import candle.fw.corba.Encoder;
import candle.fw.model.RequestContext;
import candle.fw.model.RequestException;
import candle.fw.model.SituationHelper;
import candle.fw.model.SystemStateMgr;
import candle.fw.model.User;
import candle.fw.util.CNPGlobalAppContext;
import candle.fw.util.SecurityKey;
import candle.fw.util.TepDataProvider;
import candle.tepserver.StandInPortalServer;

import com.objectspace.jgl.Array;

import java.net.URL;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** TepDataProvider and the model helpers on the stand-in portal server, found by host and port. */
public class TepDataProviderTest
{
   /**
    * Shared by every test and started only once; the context and provider below are replaced
    * before each test.
    */
   static StandInPortalServer server;
   RequestContext context;
   TepDataProvider provider;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new StandInPortalServer(0);
      server.start();
      // Removing the URL property leaves only host and port, so the client has to build the
      // address from them.
      CNPGlobalAppContext.removeProperty("cnp.http.url.DataBus");
      CNPGlobalAppContext.putProperty("cnp.http.url.host", "127.0.0.1");
      // The port is taken from the server's URL because port 0 lets the system choose it.
      CNPGlobalAppContext.putProperty("cnp.http.url.port", "" + new URL(server.getDataBusURL()).getPort());

      User user = new User(SecurityKey.protectString("sysadmin"));
      // The user carries an Array under "-12107" holding a set that pairs "MOPHYSICAL" with
      // "PHYSICAL_ENTERPRISE".
      user.putProperty("-12107", new Array(new Object[] { set("-5001", "MOPHYSICAL", "-5004", "PHYSICAL_ENTERPRISE") }));
      // The answer is keyed by the request object, here the protected form of "sysadmin" rather
      // than the plain name.
      server.answer("USER", "USER", user);
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Before
   public void logon() throws Exception
   {
      context = new RequestContext();
      provider = new TepDataProvider(context);
      // Logging on here makes the logon request the last one recorded when
      // logonSendsProtectedCredentials starts.
      provider.authorizeUser("sysadmin", "secret");
   }

   /**
    * Takes name, value pairs in order, so ("a", "1", "b", "2") gives a=1 and b=2; an odd count
    * throws ArrayIndexOutOfBoundsException at the missing value.
    */
   static PropertySet set(String... nameValues)
   {
      PropertySet set = new PropertySet();
      for (int i = 0; i < nameValues.length; i += 2)
         set.putProperty(nameValues[i], nameValues[i + 1]);
      return set;
   }

   static Request lastRequest()
   {
      List requests = server.getRequests();
      return (Request)requests.get(requests.size() - 1);
   }

   /**
    * Returns the first constraint with that name, decoded by DataBus.decode, or null when there is
    * none.
    */
   static Object constraint(Request request, String name)
   {
      for (Property p : request.constraints)
         if (p.name.equals(name))
            return DataBus.decode(p.value);
      return null;
   }

   /**
    * Like the set helper, but "-16005" is added separately because it holds a Long and set takes
    * only strings.
    */
   static Attribute attribute(String table, String column) throws Exception
   {
      PropertySet def = set("-1020", table + "." + column, "-16002", table, "-16003", column);
      def.putProperty("-16005", new Long(4));
      return new Attribute(def);
   }

   @Test
   public void logonSendsProtectedCredentials() throws Exception
   {
      // The user name is stored in protected form under "-12000", and unprotecting it needs the
      // same context.
      assertEquals("sysadmin", SecurityKey.unprotectString((String)context.getUser().getProperty("-12000"), context));
      // Logon also puts the same User object into the global app context.
      assertSame(context.getUser(), CNPGlobalAppContext.getUser());
      Request logon = lastRequest();
      assertEquals("USER", logon.requestType);
      String password = (String)constraint(logon, "-12100");
      // The password constraint must not contain the plain text, yet must unprotect back to it
      // with the context.
      assertFalse(password.contains("secret"));
      assertEquals("secret", SecurityKey.unprotectString(password, context));
      assertEquals("sysadmin", SecurityKey.unprotectString((String)DataBus.decode(logon.object), context));
   }

   @Test
   public void refusedLogonLeavesNoUserAndEndsInLoginFailed() throws Exception
   {
      PropertySet refusal = set("-2102", "Login validation failed");
      refusal.putProperty("-2101a", new Integer(-12000));
      // Answering the protected "alice" with an exception makes the server refuse that logon, with
      // "-2102" carrying the message and "-2101a" set to -12000.
      server.answer("USER", SecurityKey.protectString("alice"), new PropertyBasedException(Encoder.mapPBasedToPropertySequence(refusal)));
      RequestContext alice = new RequestContext();
      try
      {
         new TepDataProvider(alice).authorizeUser("alice", "wrong");
         fail();
      }
      catch (RequestException e)
      {
         // The refusal surfaces as REQUEST_SERVER_UNAVAILABLE, and the server's message is still
         // readable from the exception under "-2102".
         assertEquals(RequestException.ErrorCodes.REQUEST_SERVER_UNAVAILABLE, e.getErrorCode());
         assertEquals("Login validation failed", e.getProperty("-2102"));
      }
      assertNull(alice.getUser());
      // After a refused logon the context has no user and the global state is INVALID_LOGIN rather
      // than degraded.
      assertEquals(SystemStateMgr.INVALID_LOGIN, SystemStateMgr.getServerState());
   }

   @Test
   public void attributeIsLookedUpByName() throws Exception
   {
      server.answer("ATTRIBUTE_TYPE", "NT_Logical_Disk.Free_Megabytes", attribute("NT_Logical_Disk", "Free_Megabytes"));
      Attribute attr = Attribute.getAttribute("NT_Logical_Disk.Free_Megabytes");
      assertEquals("Free_Megabytes", attr.getProperty("-16003"));
      // The qualified name goes to the server as the request object.
      assertEquals("NT_Logical_Disk.Free_Megabytes", DataBus.decode(lastRequest().object));
   }

   @Test
   public void situationsOfANodeAndASituationDefinition() throws Exception
   {
      server.answer("SITUATION", "", new Array(new Object[] { set("-1020", "NT_Disk_Full"), set("-1020", "NT_Log_Space_Low") }));
      PBasedModel definition = new PBasedModel();
      definition.putProperty("-1020", "NT_Disk_Full");
      definition.putProperty("-1023", "*IF *VALUE NT_Logical_Disk.Free_Megabytes *LT 10");
      server.answer("SITUATION", "NT_Disk_Full", definition);

      // The node is sent as the "-2050" constraint; the object "" matches the list answer
      // registered above.
      PBased[] situations = provider.getSituations(set("-1020", "Primary:HOST:NT"), false);
      assertEquals(2, situations.length);
      assertEquals("NT_Log_Space_Low", situations[1].getProperty("-1020"));
      assertEquals("Primary:HOST:NT", constraint(lastRequest(), "-2050"));

      // The situation name is the request object, so this reaches the second answer and not the
      // list.
      PBasedModel sit = SituationHelper.GetSituationDefinition("NT_Disk_Full");
      assertEquals("*IF *VALUE NT_Logical_Disk.Free_Megabytes *LT 10", sit.getProperty("-1023"));
   }

   @Test
   public void managedSystems() throws Exception
   {
      PBasedModel answer = new PBasedModel();
      answer.putProperty("-1043", new Array(new Object[] { set("-1020", "Primary:HOST:NT", "THRUNODE", "HUB_HOST") }));
      server.answer("MANAGEDSYSTEMS", "-16601", answer);

      // The object "-16601" must match the key registered just above.
      PBased systems = ManagedSystemListHelper.GetManagedSystemLists("-16601", null);
      Array list = (Array)systems.getProperty("-1043");
      assertEquals("HUB_HOST", ((PBased)list.at(0)).getProperty("THRUNODE"));
   }

   @Test
   public void unansweredLookupsGiveEmptyResults() throws Exception
   {
      // A null answer for the group makes the lookup return an empty collection instead of
      // failing.
      server.answer("ATTRIBUTE_TYPE", "NO_SUCH_GROUP", null);
      assertTrue(Attribute.getAttributesInGroup("", "NO_SUCH_GROUP").isEmpty());

      server.answer("MANAGEDSYSTEMS", "-16601", new PBasedModel());
      // With no "-1043" list in the answer, getThruNode falls back to an empty string.
      assertEquals("", provider.getThruNode("Primary:UNKNOWN:NT"));
   }

   @Test
   public void navigatorTopologyIsATree() throws Exception
   {
      PBasedTree topology = new PBasedTree();
      PBasedModel root = new PBasedModel("Enterprise");
      root.putProperty("-1020", "PHYSICAL_ENTERPRISE");
      topology.addNode(root);
      for (String name : new String[] { "HOST1", "HOST2" })
      {
         PBasedModel child = new PBasedModel(name);
         child.putProperty("-1020", name);
         topology.addNode(child);
         // The edge name is the child's name, giving a root with two children.
         topology.addEdge(root, child, name);
      }
      server.answer("TOPOLOGY", "MOPHYSICAL", topology);

      PBasedTree tree = provider.getNavigatorTree("MOPHYSICAL", 2);
      Object top = tree.getRootNode();
      assertEquals("PHYSICAL_ENTERPRISE", ((PBased)top).getProperty("-1020"));
      assertEquals(2, tree.childNodeCount(top));
      // The request names the root node "PHYSICAL_ENTERPRISE" in its "NODE" constraint.
      assertEquals("PHYSICAL_ENTERPRISE", constraint(lastRequest(), "NODE"));
   }

   @Test
   public void reportComesBackAsTable() throws Exception
   {
      PBasedTable report = new PBasedTable();
      report.addColumn(attribute("NT_System", "Server_Name"));
      report.add(new Array(new Object[] { "Primary:HOST1:NT" }));
      server.answer("REPORT", "NT_System", report);

      PBasedTable table = provider.getQueryReport("NT_System", "Server_Name");
      assertEquals(1, table.getRowCount());
      assertEquals("Primary:HOST1:NT", table.getCell(0, 0));
      // The column names go in the "-1043" constraint as a String array, with the asked-for column
      // first.
      assertEquals("Server_Name", ((String[])constraint(lastRequest(), "-1043"))[0]);
   }
}
