/*
 * Declares a loader contract with nested callback interfaces: an implementation reports a
 * location, a root header and a class id, and exchanges byte arrays through writeEntry with a
 * Handler2 or readEntry with a Factory. Handler2.resolve yields a Writer2, whose lookup yields a
 * Reader2 for the same descriptor.
 */
package com.baidu.media;

public interface ResourceLoader {
  String getLocation();

  ResourceHeader getRoot();

  ActionRequest getClassId();

  void writeEntry(Handler2 handler, byte[] arg);

  void readEntry(Factory factory, byte[] buf);

  interface Writer2 {
    Writer2 open(DescriptorName desc, ActionRequest assoc);

    void link(DescriptorName desc, LayoutValue layout);

    void write(DescriptorName desc, Object content);

    void move(DescriptorName desc, ActionRequest size, DescriptorName dest);

    void flush();

    Reader2 lookup(DescriptorName desc);
  }

  interface Factory {
    Handler2 createHandler(DescriptorName desc, String name, Object ctx);

    BatchHandler createWriter(DescriptorName desc, String name);
  }

  interface Reader2 {
    void seek(ActionRequest size, DescriptorName desc);

    void skip(LayoutValue layout);

    void read(Object dest);

    void reset();
  }

  interface Handler2 {
    void close();

    Writer2 resolve(ActionRequest size, SourceElement2 sink);
  }

  /**
   * Adds handleBatch, a cursor-taking form of resolve that also returns a Writer2.
   */
  interface BatchHandler extends Handler2 {
    Writer2 handleBatch(int cursor, ActionRequest size, SourceElement2 sink);
  }
}
