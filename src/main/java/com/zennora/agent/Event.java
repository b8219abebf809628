/*
 * Holds one analytics event and maps it to a database table through the Table and Column
 * annotations. An event is built either from the app's arguments or from a JSON string with the
 * keys that toJson writes. The extra data is kept twice, as the persisted ext JSON string and as
 * the in-memory extMap, and putExtra keeps the two in step.
 */
package com.zennora.agent;

import android.content.Context;
import android.text.TextUtils;

import com.zennora.sdk.config.SdkConfig;
import com.zennora.sdk.config.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "_a")
public class Event {
  @Column(name = "_d", primaryKey = true)
  public long seq;
  @Column(name = "_c")
  public long timestamp;
  @Column(name = "_a")
  public String funId;
  @Column(name = "_e")
  public String ext;
  /**
   * Not a column, so an event loaded with only ext set has this null until putExtra rebuilds it
   * from ext.
   */
  private Map<String, String> extMap;
  @Column(name = "_b")
  public String sessionId;
  @Column(name = "_f")
  public int versionCode;
  @Column(name = "_g")
  public String versionName;
  @Column(name = "_h")
  public String channelId;
  @Column(name = "_j")
  public String sdkVersion;
  @Column(name = "_k", backupKey = true)
  public boolean textFlag;

  public Event() {
  }

  /**
   * The first parse failure is logged and leaves every later field at its default: a missing "cts"
   * makes parseLong("") throw, so funId is set but seq, ext and the rest are not.
   */
  public Event(String eventString) {
    try {
      JSONObject json = new JSONObject(eventString);
      this.funId = json.optString("funId");
      this.timestamp = Long.parseLong(json.optString("cts"));
      // A missing seq reads as 0, matching toJson, which leaves seq out when it is not positive.
      this.seq = Long.parseLong(json.optString("seq", "0"));
      this.sessionId = json.optString("sid");
      if (json.has("ext")) {
        this.ext = json.optString("ext");
        JSONObject extJson = new JSONObject(this.ext);
        Map<String, String> map = new HashMap<>();
        Iterator<String> it = extJson.keys();
        while (it.hasNext()) {
          String key = it.next();
          map.put(key, extJson.getString(key));
        }
        this.extMap = map;
      } else {
        this.ext = "";
        this.extMap = new HashMap<>();
      }
      this.versionCode = Integer.parseInt(json.optString("vCode"));
      this.versionName = json.optString("vName");
      this.channelId = json.optString("chid");
      this.sdkVersion = json.optString("sdk");
    }
    catch (Throwable e) {
      AgentLog.warn(e, "event from sp error");
    }
  }

  public Event(Context context, String funId, Map<String, String> ext, long timestamp, long seq, String sessionId) {
    this.funId = funId;
    this.timestamp = timestamp;
    this.seq = seq;
    this.sessionId = sessionId;
    // A non-empty map is kept by reference, so later putExtra calls also change the caller's map;
    // a null map throws here.
    if (ext.size() == 0) {
      this.extMap = new HashMap<>();
      this.ext = "";
    } else {
      this.extMap = ext;
      this.ext = toJsonString(ext);
    }
    this.versionCode = AppInfoUtil.getVersionCode(context);
    this.versionName = AppInfoUtil.getVersionName(context);
    this.channelId = SdkConfig.getInstance().channel;
    this.sdkVersion = "3.1.0";
  }

  /**
   * An empty key is ignored and an empty value removes the key; ext is re-serialized after every
   * change so the persisted column matches the map.
   */
  public final void putExtra(String key, String value) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    // Rebuilds the map from ext when needed; unreadable ext is logged and replaced by an empty
    // map, so the old extras are lost at the next write.
    if (this.extMap == null) {
      if (TextUtils.isEmpty(this.ext)) {
        this.extMap = new HashMap<>();
      } else {
        try {
          JSONObject jsonExt = new JSONObject(this.ext);
          Map<String, String> extMap = new HashMap<>();
          for (Iterator keys = jsonExt.keys(); keys.hasNext(); ) {
            Object obj = keys.next();
            extMap.put((String)obj, jsonExt.optString((String)obj));
          }
          this.extMap = extMap;
        }
        catch (JSONException e) {
          AgentLog.verbose(e);
          this.extMap = new HashMap<>();
        }
      }
    }
    if (TextUtils.isEmpty(value)) {
      this.extMap.remove(key);
      this.ext = toJsonString(this.extMap);
    } else {
      this.extMap.put(key, value);
      this.ext = toJsonString(this.extMap);
    }
  }

  /**
   * Any failure, or an empty result, gives an empty string, which toJson then leaves out.
   */
  private static String toJsonString(Map<String, String> map) {
    String jsonStr;
    try {
      jsonStr = new JSONObject(map).toString();
      if (TextUtils.isEmpty(jsonStr)) {
        return "";
      }
    }
    catch (Exception e) {
      return "";
    }
    return jsonStr;
  }

  /**
   * Every value is written as a string, for example a timestamp of 1500 as "1500"; seq is left out
   * when it is not positive, and ext, chid and sid are left out when empty.
   */
  public final JSONObject toJson() {
    Map<String, String> map = new HashMap<>();
    map.put("funId", this.funId);
    // This changes the event itself, adding "txt" to ext, so ext stays changed after the call
    // returns.
    if (this.textFlag) {
      putExtra("txt", "1");
    }
    if (!TextUtils.isEmpty(this.ext)) {
      map.put("ext", this.ext);
    }
    map.put("cts", this.timestamp + "");
    if (this.seq > 0L) {
      map.put("seq", this.seq + "");
    }
    map.put("vCode", this.versionCode + "");
    map.put("vName", this.versionName);
    map.put("sdk", this.sdkVersion);
    if (!TextUtils.isEmpty(this.channelId)) {
      map.put("chid", this.channelId);
    }
    if (!TextUtils.isEmpty(this.sessionId)) {
      map.put("sid", this.sessionId);
    }
    // Gives null if building the object throws, and toString passes that on.
    try {
      return new JSONObject(map);
    }
    catch (Throwable e) {
      AgentLog.verbose(e);
      return null;
    }
  }

  /**
   * Copies the map into a new HashMap, so putExtra on the copy leaves the original's extras
   * untouched; strings are shared.
   */
  public final Event copy() {
    Event eventCopy = new Event();
    eventCopy.seq = this.seq;
    eventCopy.timestamp = this.timestamp;
    eventCopy.funId = this.funId;
    eventCopy.ext = this.ext;
    eventCopy.sessionId = this.sessionId;
    eventCopy.versionCode = this.versionCode;
    eventCopy.versionName = this.versionName;
    eventCopy.channelId = this.channelId;
    eventCopy.sdkVersion = this.sdkVersion;
    eventCopy.textFlag = this.textFlag;
    eventCopy.extMap = this.extMap == null ? null : new HashMap<>(this.extMap);
    return eventCopy;
  }

  @Override
  public String toString() {
    return toJson().toString();
  }

  public final boolean isSessionEvent() {
    return "sessions".equals(this.funId);
  }

  public final boolean isDeviceIdEvent() {
    return "$new_deviceid".equals(this.funId);
  }
}
