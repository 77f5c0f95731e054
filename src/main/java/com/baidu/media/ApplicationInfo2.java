/*
 * Packs an application id, version name and channel into a three-element JSON array in that fixed
 * order, giving the parent type its array form.
 */
package com.baidu.media;

import org.json.JSONArray;
import org.json.JSONException;

public class ApplicationInfo2 extends ArrayType
{
    private static final LogSink logger = LoggerFactory2.getLogger();

    private String applicationId;
    private String versionName;
    private String channel;

    @Override
    public JSONArray toJsonArray()
    {
        JSONArray jsonArray = new JSONArray();
        try
        {
            // checkField runs on each value before it is stored; a JSONException is logged and
            // reported, and whatever was filled so far is still returned.
            checkField(applicationId);
            jsonArray.put(0, applicationId);
            checkField(versionName);
            jsonArray.put(1, versionName);
            checkField(channel);
            jsonArray.put(2, channel);
        } catch (JSONException e)
        {
            logger.exception("Caught error while ApplicationInformation asJSONArray", e);
            CrashReporter.report(e);
        }
        return jsonArray;
    }

    public ApplicationInfo2(String applicationId, String versionName, String channel)
    {
        this.applicationId = applicationId;
        this.versionName = versionName;
        this.channel = channel;
    }
}
