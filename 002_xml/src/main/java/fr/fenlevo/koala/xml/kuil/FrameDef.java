/*
 * Bean that holds a deserialized Frame, its FrameID and an array of other definition objects;
 * KuilInterpreter reads the frame and ID from it after parsing.
 */
package fr.fenlevo.koala.xml.kuil;

import fr.fenlevo.koala.xml.kuil.widgets.Frame;

public class FrameDef
{

  Frame frame;
  Object[] defs;
  String id;
  
  public void setFrameID(String s) {
    this.id = s;
  }

  public String getFrameID() {
    return this.id;
  }


  public Frame getFrame() {
    return this.frame;
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  public void setDefinitions(Object[] objs) {
    this.defs = objs;
  }

  public Object[] getDefinitions() {
    return this.defs;
  }
}
