/*
 * Validates and sanitizes a home-tab configuration: validateConfig passes it to filterConfig,
 * which normalizes each descriptor, rejects bad or duplicate tabs through validateTab, and copies
 * each accepted tab with failing image and lottie URLs cleared to "" and, for mine_container, a
 * disallowed route cleared. Routes pass with the zyb scheme and a host, or https with a host from
 * HostConfig's list or one of its subdomains. Image URLs accept only the https form.
 * isExtraAllowedUrl returns false, so it admits nothing more. Rejected and fallback tabs are
 * logged under one tag, and null is returned when no tab survives or the JSON is too large.
 */
package com.baidu.homework.activity.index.tabconfig;

import android.net.Uri;

import com.baidu.media.GsonHolder;
import com.baidu.media.HostConfig;
import com.baidu.media.LogConfig2;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class TraceLogger {
    private static final String TAG = "HomeTabs.Validation";

    /**
     * Passes logWarning true, so every rejection and fallback reaches the warning log.
     */
    static HomeTabConfig validateConfig(HomeTabConfig config) {
        return filterConfig(config, true);
    }

    /**
     * Builds new config and descriptor objects rather than editing the input. It returns the
     * filtered config or null.
     */
    private static HomeTabConfig filterConfig(HomeTabConfig config, boolean logWarning) {
        if (config == null || config.tabs == null) {
            rejectIfNeeded(logWarning, "missing_tabs");
            return null;
        }

        HomeTabConfig sanitized = new HomeTabConfig();
        // Holds pageTypes of accepted tabs only, so a rejected tab never blocks a later tab with
        // the same pageType.
        Set<String> usedPageTypes = new HashSet<String>();
        StringBuilder rejectedDetails = new StringBuilder();
        int rawCount = config.tabs.size();
        int rejectedCount = 0;
        int fallbackTabCount = 0;

        // Indexes refer to positions in the raw list, so details read like
        // "2:duplicate_page_type;".
        for (int index = 0; index < config.tabs.size(); index++) {
            HomeTabDescriptor descriptor = normalizeDescriptor(config.tabs.get(index));
            String rejectReason = validateTab(descriptor, usedPageTypes);
            if (rejectReason == null) {
                usedPageTypes.add(descriptor.pageType);
                HomeTabDescriptor safeDescriptor = copyWithSanitizedUrls(descriptor);
                // A tab counts as a fallback when a non-blank field was cleared by sanitizing
                if ((!isBlank(descriptor.imgNormal) && isBlank(safeDescriptor.imgNormal))
                        || (!isBlank(descriptor.imgHilight) && isBlank(safeDescriptor.imgHilight))
                        || (!isBlank(descriptor.lottieUrl) && isBlank(safeDescriptor.lottieUrl))
                        || (!isBlank(descriptor.route) && isBlank(safeDescriptor.route))) {
                    fallbackTabCount++;
                }
                sanitized.tabs.add(safeDescriptor);
            } else {
                rejectedCount++;
                // The cap is checked before appending, so the text can pass 256 by one entry: at
                // length 250 a further entry is still added.
                if (rejectedDetails.length() < 256) {
                    rejectedDetails.append(index).append(':').append(rejectReason).append(';');
                }
            }
        }

        if (logWarning && (rejectedCount > 0 || fallbackTabCount > 0)) {
            LogConfig2.homeMain.w(TAG, "filtered rawCount=" + rawCount
                    + " acceptedCount=" + sanitized.tabs.size()
                    + " fallbackTabCount=" + fallbackTabCount
                    + " rejected=" + rejectedDetails);
        }
        // Runs after the summary log so the counts are recorded even when everything was rejected.
        if (sanitized.tabs.isEmpty()) {
            rejectIfNeeded(logWarning, "no_valid_tabs");
            return null;
        }
        // The size limit applies to the sanitized copy, not the raw input.
        if (!isWithinPayloadLimit(sanitized)) {
            rejectIfNeeded(logWarning, "payload_limit count=" + sanitized.tabs.size());
            return null;
        }
        return sanitized;
    }

    static HomeTabDescriptor normalizeDescriptor(HomeTabDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }

        HomeTabDescriptor normalized = new HomeTabDescriptor();
        normalized.pageType = descriptor.pageType;
        normalized.nlogPointKey = descriptor.nlogPointKey;
        normalized.title = descriptor.title;
        normalized.route = isBlank(descriptor.route) ? descriptor.router : descriptor.route;
        normalized.imgNormal = descriptor.imgNormal;
        normalized.imgHilight = isBlank(descriptor.imgHilight) ? descriptor.imgHighlight : descriptor.imgHilight;
        normalized.lottieUrl = descriptor.lottieUrl;
        return normalized;
    }

    /**
     * Only mine_container routes are checked here, because validateTab already rejected disallowed
     * routes on the other page types. A cleared route makes the tab count as a fallback.
     */
    private static HomeTabDescriptor copyWithSanitizedUrls(HomeTabDescriptor descriptor) {
        HomeTabDescriptor sanitized = new HomeTabDescriptor();
        sanitized.pageType = descriptor.pageType;
        sanitized.nlogPointKey = descriptor.nlogPointKey;
        sanitized.title = descriptor.title;
        sanitized.route = "mine_container".equals(descriptor.pageType)
                && !isBlank(descriptor.route) && !isAllowedRoute(descriptor.route) ? "" : descriptor.route;
        sanitized.imgNormal = sanitizeUrl(descriptor.imgNormal);
        sanitized.imgHilight = sanitizeUrl(descriptor.imgHilight);
        sanitized.lottieUrl = sanitizeUrl(descriptor.lottieUrl);
        return sanitized;
    }

    /**
     * Both blank and disallowed values become "", so callers see an empty string, never null.
     */
    private static String sanitizeUrl(String value) {
        if (!isBlank(value) && isSafeUrl(value)) {
            return value;
        }
        return "";
    }

    private static void rejectIfNeeded(boolean logWarning, String reason) {
        if (logWarning) {
            LogConfig2.homeMain.w(TAG, "rejected reason=" + reason);
        }
    }

    /**
     * Measures Gson JSON as UTF-8 bytes against 524288 (512 KiB), so multi-byte characters count
     * more than once.
     */
    static boolean isWithinPayloadLimit(HomeTabConfig config) {
        return GsonHolder.getGson().toJson(config).getBytes(StandardCharsets.UTF_8).length
                <= 524288;
    }

    /**
     * Checks run in order and the first failure's reason is returned. Null means the tab is
     * accepted.
     */
    private static String validateTab(HomeTabDescriptor descriptor, Set<String> usedPageTypes) {
        if (descriptor == null) {
            return "null_tab";
        }
        if (!isValidPageType(descriptor.pageType)) {
            return "invalid_page_type";
        }
        if (usedPageTypes.contains(descriptor.pageType)) {
            return "duplicate_page_type";
        }
        // Title must be non-blank and at most 64 chars.
        if (isBlank(descriptor.title) || descriptor.title.length() > 64) {
            return "invalid_title";
        }
        if (isTooLong(descriptor.nlogPointKey) || isTooLong(descriptor.route)
                || isTooLong(descriptor.imgNormal) || isTooLong(descriptor.imgHilight)
                || isTooLong(descriptor.lottieUrl)) {
            return "field_too_long";
        }
        // Special page types may have a blank route. mine_container passes with any route here,
        // because copyWithSanitizedUrls clears a disallowed one later. Other page types need an
        // allowed route, and a blank route fails because isAllowedRoute rejects blanks.
        if (isSpecialPageType(descriptor.pageType)) {
            if (!"mine_container".equals(descriptor.pageType)
                    && !isBlank(descriptor.route) && !isAllowedRoute(descriptor.route)) {
                return "unsafe_route";
            }
        } else if (!isAllowedRoute(descriptor.route)) {
            return "unsafe_route";
        }
        return null;
    }

    private static boolean isValidPageType(String pageType) {
        // matches tests the whole string: 1 to 64 letters, digits, underscores or hyphens.
        return pageType != null && pageType.matches("[A-Za-z0-9_-]{1,64}");
    }

    private static boolean isTooLong(String value) {
        return value != null && value.length() > 2048;
    }

    public static boolean isSpecialPageType(String pageType) {
        return "course_container".equals(pageType)
                || "study_flutter".equals(pageType)
                || "mine_container".equals(pageType);
    }

    public static boolean isAllowedRoute(String route) {
        if (isBlank(route) || route.length() > 2048) {
            return false;
        }
        try {
            Uri uri = Uri.parse(route);
            String scheme = uri.getScheme();
            return ("zyb".equalsIgnoreCase(scheme) && !isBlank(uri.getHost()))
                    || ("https".equalsIgnoreCase(scheme) && isAllowedHost(uri.getHost()))
                    || isExtraAllowedUrl(uriToString(uri));
        } catch (Exception ignored) {
            // A parse failure counts as disallowed.
            return false;
        }
    }

    public static boolean isSafeUrl(String value) {
        if (isBlank(value)) {
            // Blank counts as safe here. sanitizeUrl still turns a blank into "" before calling
            // this.
            return true;
        }
        try {
            Uri uri = Uri.parse(value);
            return ("https".equalsIgnoreCase(uri.getScheme()) && isAllowedHost(uri.getHost()))
                    || isExtraAllowedUrl(value);
        } catch (Exception ignored) {
            return false;
        }
    }

    // Matches the host or any subdomain of a configured host
    private static boolean isAllowedHost(String hostValue) {
        if (isBlank(hostValue)) {
            return false;
        }
        List<String> hostList = HostConfig.getHostList();
        // With no configured hosts, no https host is allowed.
        if (hostList == null || hostList.isEmpty()) {
            return false;
        }
        // Both sides are lowercased with Locale.US, making the match case-insensitive whatever the
        // device locale.
        String host = hostValue.toLowerCase(Locale.US);
        for (String allowedHost : hostList) {
            if (isBlank(allowedHost)) {
                continue;
            }
            String allowed = allowedHost.toLowerCase(Locale.US);
            // The leading dot lets "cdn.example.com" match "example.com" while "myexample.com"
            // does not.
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }

    private static String uriToString(Uri uri) {
        return uri == null ? "" : uri.toString();
    }

    static boolean isExtraAllowedUrl(String url) {
        return false;
    }

    private static boolean isBlank(String value) {
        // Whitespace-only strings count as blank.
        return value == null || value.trim().isEmpty();
    }
}
