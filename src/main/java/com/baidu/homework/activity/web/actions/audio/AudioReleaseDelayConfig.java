/*
 * Picks an audio release delay in milliseconds from a JSON config string and the device's SDK
 * level, brand and model. resolve parses the JSON with Gson into Config and Rule objects and walks
 * the rules in list order. It uses matchesSdk and matchesBrand, which in turn relies on
 * equalsIgnoreCase, to find the first rule that fits the device. The outcome comes back as an
 * immutable MatchResult holding either the delay or 0, plus a reason string naming the step that
 * decided it.
 */
package com.baidu.homework.activity.web.actions.audio;

import androidx.annotation.Keep;

import com.baidu.media.GsonHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

public final class AudioReleaseDelayConfig {
    /**
     * These bound a usable rule delay, but resolve compares against the literals 1 and 5000, which
     * have the same values, so editing these constants alone does not move the accepted range.
     */
    private static final long MAX_RELEASE_DELAY_MS = 5000L;
    private static final long MIN_RELEASE_DELAY_MS = 1L;
    /**
     * A delay of 0 ms means no delay; every not-matched result carries it, and isMatched counts
     * only values above it as a match.
     */
    static final long NO_DELAY_MS = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    private AudioReleaseDelayConfig() {
    }

    /**
     * Compares after trimming both sides and ignoring case, so " ab " equals "AB". Null or blank
     * on either side never matches, which keeps a blank brand entry from matching a blank device
     * field.
     */
    private static boolean equalsIgnoreCase(String left, String right) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; every method here that calls PatchProxy opens with this guard under its own
        // integer id.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{left, right}, null, changeQuickRedirect, true, 4868, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (left != null && right != null) {
            String trimmedLeft = left.trim();
            String trimmedRight = right.trim();
            return !trimmedLeft.isEmpty() && !trimmedRight.isEmpty() && trimmedLeft.equalsIgnoreCase(trimmedRight);
        }
        return false;
    }

    /**
     * True when any candidate equals the device brand or the device model under equalsIgnoreCase.
     * A null or empty list matches nothing, so a rule must name at least one brand or model to
     * apply.
     */
    private static boolean matchesBrand(List<String> brands, String brand, String model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{brands, brand, model}, null, changeQuickRedirect, true, 4867, new Class[]{List.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (brands == null || brands.isEmpty()) {
            return false;
        }
        for (String candidate : brands) {
            if (equalsIgnoreCase(candidate, brand) || equalsIgnoreCase(candidate, model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when sdkInt appears in the list; a null or empty list matches nothing, so every
     * rule must list its SDK levels explicitly.
     */
    private static boolean matchesSdk(List<Integer> sdkVersions, int sdkInt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sdkVersions, Integer.valueOf(sdkInt)}, null, changeQuickRedirect, true, 4866, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return sdkVersions != null && sdkVersions.contains(Integer.valueOf(sdkInt));
    }

    /**
     * Returns the first rule, in list order, that fits the device and has a delay within 1..5000
     * ms; otherwise returns a not-matched result whose reason shows where the check stopped.
     * Example with sdkInt 29 and brand "x": given the rules [{sdkVersions:[29], brands:["X"],
     * releaseDelayMs:0}, {sdkVersions:[29], brands:["x"], releaseDelayMs:300}], the first is
     * skipped for its delay and matched(300) is returned; without the second rule the reason is
     * invalid_release_delay.
     */
    static MatchResult resolve(String json, int sdkInt, String brand, String model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, Integer.valueOf(sdkInt), brand, model}, null, changeQuickRedirect, true, 4865, new Class[]{String.class, Integer.TYPE, String.class, String.class}, MatchResult.class);
        if (proxy.isSupported) {
            return (MatchResult) proxy.result;
        }
        // Null, empty or whitespace-only input gives empty_config before any parsing happens.
        if (json == null || json.trim().isEmpty()) {
            return MatchResult.notMatched("empty_config");
        }
        Config config;
        try {
            // Any exception thrown while parsing, such as one for malformed JSON, becomes
            // invalid_json instead of propagating to the caller.
            config = GsonHolder.getGson().fromJson(json, Config.class);
        } catch (Exception e) {
            return MatchResult.notMatched("invalid_json");
        }
        // Only enabled equal to exactly 1 turns the config on; a JSON null document, a missing
        // enabled key or any other number ends in disabled.
        if (config != null && config.enabled != null && config.enabled.intValue() == 1) {
            if (config.rules == null || config.rules.isEmpty()) {
                return MatchResult.notMatched("empty_rules");
            }
            boolean sawInvalidDelay = false;
            for (Rule rule : config.rules) {
                if (rule != null && matchesSdk(rule.sdkVersions, sdkInt) && matchesBrand(rule.brands, brand, model)) {
                    // A fitting rule with a missing or out-of-range delay is skipped but
                    // remembered, so the final reason tells a bad delay apart from no fitting rule
                    // at all.
                    if (rule.releaseDelayMs == null || rule.releaseDelayMs.longValue() < 1 || rule.releaseDelayMs.longValue() > 5000) {
                        sawInvalidDelay = true;
                    } else {
                        return MatchResult.matched(rule.releaseDelayMs.longValue());
                    }
                }
            }
            return MatchResult.notMatched(sawInvalidDelay ? "invalid_release_delay" : "rule_not_matched");
        }
        return MatchResult.notMatched("disabled");
    }

    /**
     * Kept from shrinking because Gson fills these fields by reflection, using the field names as
     * JSON keys.
     */
    @Keep
    public static final class Config {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Integer enabled;
        /**
         * When a key is absent, Gson builds the object through the private no-arg constructor and
         * leaves this initializer in place, so a missing list acts as empty. An explicit JSON null
         * still yields null, which resolve checks for.
         */
        private List<Rule> rules = Collections.emptyList();

        private Config() {
        }
    }

    @Keep
    public static final class Rule {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> brands = Collections.emptyList();
        /**
         * Boxed so that an absent delay stays null and resolve rejects it, instead of silently
         * reading 0.
         */
        private Long releaseDelayMs;
        private List<Integer> sdkVersions = Collections.emptyList();

        private Rule() {
        }
    }

    /**
     * Immutable outcome of resolve. A matched result has a delay of 1..5000 and the reason
     * rule_matched; every other result has delay 0 and one of resolve's reason codes.
     */
    public static final class MatchResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final long releaseDelayMs;
        private final String reason;

        private MatchResult(long releaseDelayMs, String reason) {
            this.releaseDelayMs = releaseDelayMs;
            this.reason = reason;
        }

        static MatchResult matched(long releaseDelayMs) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(releaseDelayMs)}, null, changeQuickRedirect, true, 4869, new Class[]{Long.TYPE}, MatchResult.class);
            if (proxy.isSupported) {
                return (MatchResult) proxy.result;
            }
            return new MatchResult(releaseDelayMs, "rule_matched");
        }

        static MatchResult notMatched(String reason) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reason}, null, changeQuickRedirect, true, 4870, new Class[]{String.class}, MatchResult.class);
            if (proxy.isSupported) {
                return (MatchResult) proxy.result;
            }
            return new MatchResult(0L, reason);
        }

        boolean isMatched() {
            // Derived from the delay alone: matched(300) gives true, while any notMatched result,
            // which carries 0, gives false.
            return releaseDelayMs > 0;
        }

        long getReleaseDelayMs() {
            return releaseDelayMs;
        }

        String getReason() {
            return reason;
        }
    }
}
