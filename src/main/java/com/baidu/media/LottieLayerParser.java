/*
 * Reads one gradient-stroke JSON object, keyed by short property names, from a JsonReader into a
 * GradientStrokeModel. Animated values go to AnimatableParser with the shared composition, and
 * plain numbers and strings are read directly. Unknown keys are skipped. The loop stops when
 * hasNext() turns false and never consumes the braces itself, so the caller must call beginObject
 * before and endObject after.
 */
package com.baidu.media;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LottieLayerParser {
  static GradientStrokeModel parseLayer(JsonReader reader, CharacterDatabase composition) throws IOException {
    GradientKind layerType = null;

    String layerName = null;

    List<AnimatedFloat> dList = new ArrayList<>();
    float miterLimit = 0.0f;
    AnimatedInteger opacity = null;
    AnimatedGradientColor gradientColor = null;
    AnimatedPoint startPoint = null;
    AnimatedPoint endPoint = null;
    StrokeShape.CapStyle capType = null;
    StrokeShape.JoinStyle joinType = null;
    AnimatedFloat width = null;
    AnimatedFloat offset = null;


    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "t":
          // Only the value 1 gives Linear; any other integer, including 0 or 3, gives Radial.
          layerType = reader.nextInt() == 1 ? GradientKind.Linear : GradientKind.Radial;
          break;
        case "o":
          opacity = AnimatableParser.parseInteger(reader, composition);
          break;
        case "g":
          reader.beginObject();
          // Stays -1 unless a "p" key comes before "k" in the same object, because
          // parseGradientColor receives whatever count has been read so far.
          int points = -1;
          while (reader.hasNext()) {
            switch (reader.nextName()) {
              case "p":
                points = reader.nextInt();
                break;
              case "k":
                gradientColor = AnimatableParser.parseGradientColor(reader, composition, points);
                break;
              default:
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case "s":
          startPoint = AnimatableParser.parsePoint(reader, composition);
          break;
        case "e":
          endPoint = AnimatableParser.parsePoint(reader, composition);
          break;
        case "d":
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            AnimatedFloat val = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.nextName()) {
                case "n":
                  n = reader.nextString();
                  break;
                case "v":
                  val = AnimatableParser.parseFloat(reader, composition);
                  break;
                default:
                  reader.skipValue();
              }
            }
            reader.endObject();
            // Entries named "o" become the dash offset. Entries named "d" or "g" are appended to
            // the dash list in file order, and entries with any other name are dropped.
            if (n.equals("o")) {
              offset = val;
            } else if (n.equals("d") || n.equals("g")) {
              dList.add(val);
            }
          }
          reader.endArray();
          // A single dash value of 4.0 becomes the list [4.0, 4.0]; lists of zero or several
          // values pass through unchanged.
          if (dList.size() == 1) {
            // If there is only 1 value then it is assumed to be equal parts on and off.
            dList.add(dList.get(0));
          }
          break;
        case "w":
          width = AnimatableParser.parseFloat(reader, composition);
          break;
        case "nm":
          layerName = reader.nextString();
          break;
        case "lc":
          // The JSON value is 1-based, so 1 picks the first CapStyle constant; 0 or a value past
          // the last constant throws ArrayIndexOutOfBoundsException.
          capType = StrokeShape.CapStyle.values()[reader.nextInt() - 1];
          break;
        case "lj":
          // Uses the same 1-based mapping onto the JoinStyle constants.
          joinType = StrokeShape.JoinStyle.values()[reader.nextInt() - 1];
          break;
        case "ml":
          miterLimit = (float) reader.nextDouble();
          break;
        default:
          reader.skipValue();
      }
    }

    // Keys absent from the JSON leave their fields null, except miterLimit, which stays 0.0, and
    // the dash list, which stays empty.
    return new GradientStrokeModel(layerName, layerType, gradientColor,
            opacity, startPoint, endPoint, width, capType, joinType, miterLimit,
            dList, offset);
  }
}
