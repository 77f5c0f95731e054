package com.baidu.media;

/**
 * Helpers shared by the elementary-stream readers of the container extractors.
 */
public interface StreamPipeline {

    /**
     * Hands out the track ids (and their text form, used as format id) of one stream: the first call to
     * {@link #generateNewId()} gives {@code firstTrackId}, each later call adds {@code trackIdIncrement}.
     */
    final class TrackIdGenerator {
        private static final int ID_UNSET = Integer.MIN_VALUE;

        private final int firstTrackId;
        private final int trackIdIncrement;
        private int trackId;
        private String formatId;

        public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
            this.trackId = ID_UNSET;
            this.formatId = "";
        }

        /** Moves to the next id. */
        public void generateNewId() {
            trackId = trackId == ID_UNSET ? firstTrackId : trackId + trackIdIncrement;
            formatId = String.valueOf(trackId);
        }

        /** The current id; {@link #generateNewId()} must have been called. */
        public int getTrackId() {
            checkGenerated();
            return trackId;
        }

        /** The current id as text; {@link #generateNewId()} must have been called. */
        public String getFormatId() {
            checkGenerated();
            return formatId;
        }

        private void checkGenerated() {
            if (trackId == ID_UNSET) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
        }
    }
}
