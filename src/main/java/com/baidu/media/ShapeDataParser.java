/*
 * Parses a JSON shape object, optionally wrapped in an array, into a ShapeData2 made of a start
 * vertex plus cubic curve segments. The keys c, v, i and o give the closed flag, vertices,
 * in-tangents and out-tangents. Tangents are relative offsets, turned into absolute control points
 * by adding them to their vertex.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueFactory<ShapeData2> {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();
  private static final JsonReader2.Options2 NAMES = JsonReader2.Options2.of("c", "v", "i", "o");

  private ShapeDataParser() {
  }

  @Override public ShapeData2 parse(JsonReader2 reader, float scale) throws IOException {
    // Sometimes the points data is just wrapped in an array.
    boolean fromArray = reader.peek() == JsonReader2.JsonToken2.BEGIN_ARRAY;
    if (fromArray) {
      reader.beginArray();
    }

    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    reader.beginObject();
    while (reader.hasNext()) {
      // selectName returns the key's index within NAMES, so case 0 is c through case 3 for o;
      // unknown keys are skipped together with their values.
      switch (reader.selectName(NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = PointJsonParser.parsePoints(reader, scale);
          break;
        case 2:
          inTangents = PointJsonParser.parsePoints(reader, scale);
          break;
        case 3:
          outTangents = PointJsonParser.parsePoints(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    if (reader.peek() == JsonReader2.JsonToken2.END_ARRAY) {
      reader.endArray();
    }

    // All three point lists are required, while a missing c leaves the shape open.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    if (pointsArray.isEmpty()) {
      return new ShapeData2(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }
    int length = pointsArray.size();
    PointF vertex = pointsArray.get(0);
    List<CubicCurveData> points = new ArrayList<CubicCurveData>(length);
    // The segment ending at vertex i uses out-tangent i-1 and in-tangent i, so both tangent lists
    // must be at least as long as the vertex list. For example, vertices (0,0) and (10,0) with
    // out[0]=(3,0) and in[1]=(-3,0) give control points (3,0) and (7,0), ending at (10,0).
    for (int i = 1; i < length; i++) {
      PointF vertex2 = pointsArray.get(i);
      PointF previousVertex = pointsArray.get(i - 1);
      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);
      PointF shapeCp1 = PointMath.add(previousVertex, cp1);
      PointF shapeCp2 = PointMath.add(vertex2, cp2);
      points.add(new CubicCurveData(shapeCp1, shapeCp2, vertex2));
    }

    // A closed shape gets one more segment, from the last vertex back to the first.
    if (closed) {
      PointF vertex2 = pointsArray.get(0);
      PointF previousVertex = pointsArray.get(length - 1);
      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);

      PointF shapeCp1 = PointMath.add(previousVertex, cp1);
      PointF shapeCp2 = PointMath.add(vertex2, cp2);
      points.add(new CubicCurveData(shapeCp1, shapeCp2, vertex2));
    }
    return new ShapeData2(vertex, closed, points);
  }
}
