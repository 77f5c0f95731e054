package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of a box tree. The type is four 8-bit character codes packed into one int, with the first
 * character in the high byte.
 */
public abstract class Box {

  /**
   * The type of the box, expressed as the concatenation of four ISO 8859-1 character codes.
   */
  public final int type;

  /**
   * Constructs an instance.
   *
   * @param type The type of the box.
   */
  public Box(int type) {
    this.type = type;
  }

  /**
   * Converts an integer into a four character string, assuming ISO 8859-1 character encoding.
   */
  public static String fourccToString(int value) {
    // Each byte becomes one char from 0 to 255, high byte first. For example, bytes 0x66 0x74 0x79
    // 0x70 give "ftyp".
    StringBuilder buffer = new StringBuilder(4);
    buffer.append((char) ((value >> 24) & 0xFF));
    buffer.append((char) ((value >> 16) & 0xFF));
    buffer.append((char) ((value >> 8) & 0xFF));
    buffer.append((char) (value & 0xFF));
    return buffer.toString();
  }

  /**
   * Get the version of the box, from the top byte of the version and flags int.
   *
   * @param versionAndFlags The box version and flags.
   * @return The version.
   */
  public static int getVersion(int versionAndFlags) {
    // Example: 0x01000005 gives version 1, and getFlags gives 5.
    return (versionAndFlags >> 24) & 0xFF;
  }

  /**
   * Get the flags of the box, from the lower 24 bits of the version and flags int.
   *
   * @param versionAndFlags The box version and flags.
   * @return The flags.
   */
  public static int getFlags(int versionAndFlags) {
    return versionAndFlags & 0xFFFFFF;
  }

  @Override
  public String toString() {
    return fourccToString(type);
  }

  /** An unparsed box. */
  public static final class LeafBox extends Box {

    public final ByteBufferReader payload;

    public LeafBox(int type, ByteBufferReader payload) {
      super(type);
      // Holds the given reader itself; no copy is made.
      this.payload = payload;
    }
  }

  /** A box containing nested boxes. */
  public static final class ContainerBox extends Box {

    public final long startTime;
    public final List<LeafBox> leaves;
    public final List<ContainerBox> containers;

    /**
     * Both child lists start empty and keep insertion order. The find methods depend on that
     * order.
     */
    public ContainerBox(int type, long startTime) {
      super(type);
      this.startTime = startTime;
      this.leaves = new ArrayList<>();
      this.containers = new ArrayList<>();
    }

    public void addLeaf(LeafBox leaf) {
      leaves.add(leaf);
    }

    @Nullable
    public LeafBox findLeaf(int type) {
      int leavesSize = leaves.size();
      for (int i = 0; i < leavesSize; i++) {
        LeafBox leaf = leaves.get(i);
        if (leaf.type == type) {
          return leaf;
        }
      }
      return null;
    }

    @Nullable
    public ContainerBox findContainer(int type) {
      int containersSize = containers.size();
      for (int i = 0; i < containersSize; i++) {
        ContainerBox container = containers.get(i);
        if (container.type == type) {
          return container;
        }
      }
      return null;
    }

    public void addContainer(ContainerBox container) {
      containers.add(container);
    }

    @Override
    public String toString() {
      return Box.fourccToString(type)
          + " leaves: " + Arrays.toString(leaves.toArray())
          + " containers: " + Arrays.toString(containers.toArray());
    }
  }
}
