// Stand-in for X509Util of the app's relocated Cronet fork (com.dradenor.org.chromium.net), which no registry serves:
// only the host rules that ReportHub.allowHost registers.
package com.dradenor.org.chromium.net;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class X509Util {
    private X509Util() {
    }

    /** A certificate rule: hosts matching pattern are checked against host, the rule on or off. */
    public static final class Rule {
        public final String pattern;
        public final String host;
        public final boolean enabled;

        public Rule(String pattern, String host, boolean enabled) {
            this.pattern = pattern;
            this.host = host;
            this.enabled = enabled;
        }
    }

    /** Process-wide list of the rules added so far. */
    public static final class RuleManager {
        private static final RuleManager INSTANCE = new RuleManager();
        private final List<Rule> rules = new CopyOnWriteArrayList<>();

        private RuleManager() {
        }

        public static RuleManager getInstance() {
            return INSTANCE;
        }

        public void addRules(Rule... added) {
            if (added != null) {
                rules.addAll(Arrays.asList(added));
            }
        }
    }
}
