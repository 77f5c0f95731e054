/*
 * Extracts the codeword bytes of a Data Matrix symbol from its module grid. The constructor checks
 * the height, looks up the Version, and copies the data regions into mappingBitMatrix with the
 * region borders removed. readCodewords walks that grid in alternating diagonal sweeps and packs
 * eight modules into each codeword, using the Utah shape or one of four corner patterns.
 * readModule marks every module it visits in readMappingMatrix, so later sweeps skip modules
 * already consumed. A codeword count that differs from the version total fails the decode.
 */
package com.baidu.media;

/**
 * DataMatrix 解码过程中的位读取器
 */
public final class DataMatrixBitReader {

  private final BitMatrix mappingBitMatrix;
  /**
   * Same size as mappingBitMatrix; each set bit marks a module already assigned to a codeword.
   */
  private final BitMatrix readMappingMatrix;
  private final Version version;

  DataMatrixBitReader(BitMatrix bitMatrix) throws DecodeException3 {
    int dimension = bitMatrix.getHeight();
    // Heights below 8, above 144, or odd (such as 11 or 146) are rejected before the version
    // lookup.
    if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
      throw DecodeException3.create();
    }
    version = buildVersion(bitMatrix);
    mappingBitMatrix = extractDataRegions(bitMatrix);
    readMappingMatrix = new BitMatrix(mappingBitMatrix.getWidth(), mappingBitMatrix.getHeight());
  }

  /**
   * Used when numColumns is not a multiple of 4: three modules up from the bottom of column 0,
   * four at the right end of the top row, and one below the last of those, most significant bit
   * first.
   */
  private int readCornerA(int numRows, int numColumns) {
    int result = (readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 1;
    result |= readModule(numRows - 2, 0, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 4, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 3, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 2, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(1, numColumns - 1, numRows, numColumns) ? 1 : 0;
    return result;
  }

  /**
   * Used when numColumns mod 8 is 4: three modules up from the bottom of column 0, two at the
   * top-right, then three more down the last column.
   */
  private int readCornerB(int numRows, int numColumns) {
    int result = (readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0) << 1;
    result |= readModule(numRows - 2, 0, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 2, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(1, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(2, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(3, numColumns - 1, numRows, numColumns) ? 1 : 0;
    return result;
  }

  /**
   * Used at row numRows+4, column 2 when numColumns is a multiple of 8: the bottom-left and
   * bottom-right modules, then three modules from each of the top two rows at the right edge.
   */
  private int readCornerC(int numRows, int numColumns) {
    int result = (readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 1;
    result |= readModule(numRows - 1, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 3, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 2, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(1, numColumns - 3, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(1, numColumns - 2, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(1, numColumns - 1, numRows, numColumns) ? 1 : 0;
    return result;
  }

  /**
   * Read once the walk reaches row numRows at column 0: three modules at the left of the bottom
   * row, two at the top-right, then three down the last column.
   */
  private int readCornerD(int numRows, int numColumns) {
    int result = (readModule(numRows - 1, 0, numRows, numColumns) ? 1 : 0) << 1;
    result |= readModule(numRows - 1, 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(numRows - 1, 2, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 2, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(0, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(1, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(2, numColumns - 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(3, numColumns - 1, numRows, numColumns) ? 1 : 0;
    return result;
  }

  /**
   * Each data region sits inside a one-module border, so source coordinates advance by the region
   * size plus 2 and start one module in. With 8-row regions, for example, line i of region row 1
   * is read from source row 11+i and written to row 8+i.
   */
  private BitMatrix extractDataRegions(BitMatrix bitMatrix) {
    int symbolSizeRows = version.getSymbolSizeRows();
    int symbolSizeColumns = version.getSymbolSizeColumns();
    if (bitMatrix.getHeight() != symbolSizeRows) {
      throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
    }

    int dataRegionSizeRows = version.getDataRegionSizeRows();
    int dataRegionSizeColumns = version.getDataRegionSizeColumns();
    int sizeDataRegionRows = symbolSizeRows / dataRegionSizeRows;
    int sizeDataRegionColumns = symbolSizeColumns / dataRegionSizeColumns;

    BitMatrix bitMatrixWithoutAlignment = new BitMatrix(
        sizeDataRegionColumns * dataRegionSizeColumns,
        sizeDataRegionRows * dataRegionSizeRows);
    for (int dataRegionRow = 0; dataRegionRow < sizeDataRegionRows; ++dataRegionRow) {
      int dataRegionRowOffset = dataRegionRow * dataRegionSizeRows;
      for (int dataRegionColumn = 0; dataRegionColumn < sizeDataRegionColumns; ++dataRegionColumn) {
        int dataRegionColumnOffset = dataRegionColumn * dataRegionSizeColumns;
        for (int i = 0; i < dataRegionSizeRows; ++i) {
          int readRowOffset = dataRegionRow * (dataRegionSizeRows + 2) + 1 + i;
          int writeRowOffset = dataRegionRowOffset + i;
          for (int column = 0; column < dataRegionSizeColumns; ++column) {
            int readColumnOffset = dataRegionColumn * (dataRegionSizeColumns + 2) + 1 + column;
            if (bitMatrix.get(readColumnOffset, readRowOffset)) {
              int writeColumnOffset = dataRegionColumnOffset + column;
              bitMatrixWithoutAlignment.set(writeColumnOffset, writeRowOffset);
            }
          }
        }
      }
    }

    return bitMatrixWithoutAlignment;
  }

  private static Version buildVersion(BitMatrix bitMatrix) throws DecodeException3 {
    return Version.getVersionForDimensions(bitMatrix.getHeight(), bitMatrix.getWidth());
  }

  /**
   * Coordinates past the top or left edge wrap to the opposite edge, with a shift that depends on
   * the grid size mod 8. With numRows of 10, row -1 becomes 9 and the column shifts by 4-(14&7) =
   * -2, which can send the column negative so that it wraps as well.
   */
  private boolean readModule(int row, int column, int numRows, int numColumns) {
    if (row < 0) {
      row += numRows;
      column += 4 - ((numRows + 4) & 0x07);
    }
    if (column < 0) {
      column += numColumns;
      row += 4 - ((numColumns + 4) & 0x07);
    }
    // Every read is marked, corner reads included, so the sweeps in readCodewords skip these
    // modules.
    readMappingMatrix.set(column, row);
    return mappingBitMatrix.get(column, row);
  }

  /**
   * Eight modules whose bottom-right module is at (row, column): two from row-2, three from row-1
   * and three from row, most significant bit first.
   */
  private int readUtahShape(int row, int column, int numRows, int numColumns) {
    int i = row - 2;
    int j = column - 2;
    int result = (readModule(i, j, numRows, numColumns) ? 1 : 0) << 1;
    result |= readModule(i, j + 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(i + 1, j, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(i + 1, j + 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(i + 1, j + 2, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(i + 2, j, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(i + 2, j + 1, numRows, numColumns) ? 1 : 0;
    result <<= 1;
    result |= readModule(i + 2, j + 2, numRows, numColumns) ? 1 : 0;
    return result;
  }

  /**
   * Starts at row 4, column 0 and alternates up-right and down-left sweeps until both row and
   * column lie past the grid.
   */
  byte[] readCodewords() throws DecodeException3 {
    byte[] result = new byte[version.getTotalCodewords()];
    int row = 4;
    int column = 0;
    int numRows = mappingBitMatrix.getHeight();
    int numColumns = mappingBitMatrix.getWidth();

    boolean corner1Read = false;
    boolean corner2Read = false;
    boolean corner3Read = false;
    boolean corner4Read = false;

    int codewordsRead = 0;
    do {
      // Each corner pattern is read at most once, at its trigger position and only under its
      // column-count condition; afterwards the walk steps up-right as it does after a normal
      // placement.
      if ((row == numRows) && (column == 0) && !corner1Read) {
        result[codewordsRead] = (byte) readCornerD(numRows, numColumns);
        row -= 2;
        column += 2;
        codewordsRead++;
        corner1Read = true;
      } else if ((row == numRows - 2) && (column == 0) && ((numColumns & 0x03) != 0) &&
          !corner2Read) {
        result[codewordsRead] = (byte) readCornerA(numRows, numColumns);
        row -= 2;
        column += 2;
        codewordsRead++;
        corner2Read = true;
      } else if ((row == numRows + 4) && (column == 2) && ((numColumns & 0x07) == 0) &&
          !corner3Read) {
        result[codewordsRead] = (byte) readCornerC(numRows, numColumns);
        row -= 2;
        column += 2;
        codewordsRead++;
        corner3Read = true;
      } else if ((row == numRows - 2) && (column == 0) && ((numColumns & 0x07) == 4) &&
          !corner4Read) {
        result[codewordsRead] = (byte) readCornerB(numRows, numColumns);
        row -= 2;
        column += 2;
        codewordsRead++;
        corner4Read = true;
      } else {
        // Up-right sweep in steps of (-2,+2), reading a shape at every in-range position not yet
        // marked, until it leaves the top or right edge; the walk then moves one row down and
        // three columns right.
        do {
          if ((row < numRows) && (column >= 0) && !readMappingMatrix.get(column, row)) {
            result[codewordsRead] = (byte) readUtahShape(row, column, numRows, numColumns);
            codewordsRead++;
          }
          row -= 2;
          column += 2;
        } while ((row >= 0) && (column < numColumns));
        row += 1;
        column += 3;

        // Down-left sweep, the mirror of the one above, followed by a shift of three rows down and
        // one column right.
        do {
          if ((row >= 0) && (column < numColumns) && !readMappingMatrix.get(column, row)) {
            result[codewordsRead] = (byte) readUtahShape(row, column, numRows, numColumns);
            codewordsRead++;
          }
          row += 2;
          column -= 2;
        } while ((row < numRows) && (column >= 0));
        row += 3;
        column += 1;
      }
    } while ((row < numRows) || (column < numColumns));

    if (codewordsRead != version.getTotalCodewords()) {
      throw DecodeException3.create();
    }
    return result;
  }

  Version getVersion() {
    return version;
  }
}
