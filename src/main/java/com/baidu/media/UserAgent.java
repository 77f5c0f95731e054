/*
 * Parses a WebKit-style user-agent string into its WebKit version and the space-separated product
 * tokens that follow "(KHTML, like Gecko)", and looks up a product's version among those tokens.
 * parse matches the whole string against one pattern; when it does not match, both parts stay null
 * and lookups return the caller's default. Both methods first let PatchProxy supply a result and
 * return it when marked supported.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAgent {

    public static ChangeQuickRedirect changeQuickRedirect;

            private final String userAgent;

            /**
             * Third regex group; null when the string did not match the pattern.
             */
            private final String webKitVersion;

            /**
             * Text after "(KHTML, like Gecko) " split on single spaces, so consecutive spaces
             * produce empty tokens; null when unmatched.
             */
            private final String[] productTokens;

    private UserAgent(String userAgent, String webKitVersion,
                      String[] productTokens) {
        this.userAgent = userAgent;
        this.webKitVersion = webKitVersion;
        this.productTokens = productTokens;
    }

            public static UserAgent parse(@NonNull String userAgent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{userAgent}, null, changeQuickRedirect, true, 44111, new Class[]{String.class}, UserAgent.class);
                if (result.isSupported) {
                    return (UserAgent) result.result;
                }
                // The pattern is compiled again on every call.
                Pattern pattern = Pattern.compile(
                        "Mozilla/(.*) (\\(.*\\)) AppleWebKit/(.*) \\(KHTML, like Gecko\\) (.*)");

        Matcher matcher = pattern.matcher(userAgent);
        String webKitVersion = null;
                String[] productTokens = null;

        // matches() requires the whole string to fit the pattern, not just a prefix.
        if (matcher.matches()) {
            webKitVersion = matcher.group(3);
            String productTokenString = matcher.group(4);
            if (productTokenString != null) {
                productTokens = productTokenString.split(" ");
            }
        }

        return new UserAgent(userAgent, webKitVersion, productTokens);
    }


    /**
     * Returns the specified product version, or the default value if it's not present.
     *
     * @param product      The product to check.
     * @param defaultValue The default value.
     * @return The product version, or the default value if it's not present.
     */
    public String getProductVersion(@NonNull String product, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{product, defaultValue}, this, changeQuickRedirect, false, 44114, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (productTokens != null) {
            // The trailing slash keeps "abc" from matching a token such as "abcd/2".
            String tag = product.toLowerCase() + "/";
            for (String productToken : productTokens) {
                if (productToken.toLowerCase().startsWith(tag)) {
                    // Both sides are lowercased, so matching ignores case and the result is
                    // lowercase: product "ABC" with token "Abc/1.2B" gives "1.2b"; the first
                    // matching token wins.
                    return productToken.toLowerCase().substring(product.length() + 1);
                }
            }
        }
        return defaultValue;
    }
}
