/*
 * Buffers trace items and turns them into JSON in batches. addTrace appends under the object lock.
 * buildJson drains the buffer in one locked step and serializes the drained list outside the lock,
 * so an item is drained only once. traceIfEnabled is a separate static path that sends an item to
 * TraceQueue only when the agent config enables tracing.
 */
package com.baidu.media;

import com.baidu.uaq.agent.android.UAQ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TraceCollector extends ObjectProperty {
	private static final LogSink logger = LoggerFactory2.getLogger();
	
	private static final UAQ agent = UAQ.getInstance();

	private final List<ReviewItem> pendingTraces;

	private JsonConverter serializer;

	public TraceCollector(JsonConverter serializer) {
		this.pendingTraces = new ArrayList<ReviewItem>();
		this.serializer = serializer;
	}

	@Override
	public JSONObject buildJson() {
		List<ReviewItem> traces = drainTraces();
		JSONObject traceJson = new JSONObject();
		// An empty drain returns an empty JSONObject without calling the serializer.
		if (traces.size() != 0) {
			traceJson = serializer.toJson(traces);
		}

		return traceJson;
	}
	

	private List<ReviewItem> drainTraces() {
		List<ReviewItem> response;

		synchronized (this) {
			if (pendingTraces.size() == 0) {
				response = Collections.emptyList();
			} else {
				// Copying and clearing under the same lock means items added during serialization
				// go into the next batch.
				response = new ArrayList<ReviewItem>(pendingTraces);
				pendingTraces.clear();
			}
		}

		return response;
	}

	public synchronized void addTrace(ReviewItem trace) {
		pendingTraces.add(trace);
	}

	public synchronized int pendingCount() {
		return pendingTraces.size();
	}
	
	public static void traceIfEnabled(ReviewItem t) {
        if (!agent.getConfig().isEnableTrace()) {
            return;
        }
        TraceQueue.enqueue(t);
    }
}
