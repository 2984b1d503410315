package candle.kjr.panel.xml;

import candle.kjr.JR_Globals;
import candle.kjr.panel.CPanel;
import candle.kjr.panel.CPanelDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;

/**
 * Builds a CPanelDialog from an XML file, an XML stream or a serialized dialog. Failure is never
 * thrown out of the constructors; it is recorded in workedOk and read through
 * parseWasSuccessful().
 */
public class XML_RunParser {
  public static final String IBMCopyright = JR_Globals.IBMCopyright;

  private boolean workedOk = true;
  private CPanelDialog xDi = null;

  /**
   * Constructor for InputStream
   *
   * @param stream InputStream
   */
  public XML_RunParser(InputStream stream) {
    this(stream, null, false, false);
  }
  /**
   * Constructor for InputStream
   *
   * @param stream InputStream
   * @param generateCode boolean
   */
  public XML_RunParser(InputStream stream, boolean generateCode) {
    this(stream, null, generateCode, false);
  }
  /**
   * Constructor for InputStream
   *
   * @param stream InputStream
   * @param tab Hashtable
   * @param generateCode boolean
   */
  public XML_RunParser(InputStream stream, Hashtable tab, boolean generateCode) {
    this(stream, tab, generateCode, false);
  }
  /**
   * Constructor for InputStream
   *
   * @param stream InputStream
   * @param tab Hashtable
   * @param generateCode boolean
   * @param serializedStream true if the stream holds a serialized dialog
   */
  public XML_RunParser(InputStream stream, Hashtable tab, boolean generateCode,
 boolean serializedStream) {
    // When serializedStream is true the stream is read with Java deserialization. Otherwise it is
    // parsed as XML through the DOM adapter.
    if (serializedStream) {
      _runWithSerializedStream(stream, tab, generateCode);
    } else {
      _runWithInputStream(stream, tab, generateCode);
    }
  }
  private void _runWithSerializedStream(InputStream stream, Hashtable tab,
 boolean generateCode) {
    ObjectInputStream input;
    try {
      input = new ObjectInputStream(stream);
      try {
        // The dialog is created from the table and flag before the stream is closed, so an
        // IOException from close still marks the parse as failed.
        xDi = (CPanelDialog) input.readObject();
        xDi.create(tab, generateCode);
        input.close();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
        workedOk = false;
      }
    } catch (IOException e) {
      e.printStackTrace();
      workedOk = false;
    }
  }
  private void _runWithInputStream(InputStream stream, Hashtable tab, boolean generateCode) {
    XML_DOMParserAdapter adapter = new XML_DOMParserAdapter();
    xDi = adapter.xmlToCPanelDialog(stream, tab, generateCode);
    // The adapter's only failure signal is a null dialog, so success is exactly "a dialog came
    // back".
    workedOk = xDi != null;
  }
  private void _runWithFileName(String fileName, Hashtable tab, boolean generateCode) {
    XML_DOMParserAdapter adapter = new XML_DOMParserAdapter();
    xDi = adapter.xmlToCPanelDialog(fileName, tab, generateCode);
    workedOk = xDi != null;
  }
  /**
   * Constructor for file name
   *
   * @param fileName String name of file
   */
  public XML_RunParser(String fileName) {
    _runWithFileName(fileName, null, false);
  }
  /**
   * Constructor for file name
   *
   * @param fileName String name of file
   * @param generateCode boolean
   */
  public XML_RunParser(String fileName, boolean generateCode) {
    _runWithFileName(fileName, null, generateCode);
  }
  /**
   * Constructor for file name
   *
   * @param fileName String name of file
   * @param tab Hashtable
   * @param generateCode boolean
   */
  public XML_RunParser(String fileName, Hashtable tab, boolean generateCode) {
    _runWithFileName(fileName, tab, generateCode);
  }
  /**
   * boolean parseWasSuccessful()
   * 
   * @return true if parse went well.
   *
   */
  public boolean parseWasSuccessful() {
    return workedOk;
  }
  /**
   * CPanelDialog getDialog()
   * 
   * @return null if the parse went badly wrong, else valid dialog
   *
   */
  public CPanelDialog getDialog() {
    // A dialog that was read before a later IOException stays hidden, because callers only ever
    // see it when workedOk is true.
    if (!workedOk) {
      return null;
    }
    return xDi;
  }
  /**
   * CPanel getPanel()
   * 
   * @return CPanel or null if the parse went horribly wrong.
   *
   */
  public CPanel getPanel() {
    // This relies on xDi being non-null whenever workedOk is true.
    if (workedOk) {
      return xDi.getTopPanel();
    }
    return null;
  }
}
