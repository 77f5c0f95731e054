// Stand-in for the Baidu techain (Tianqi) plugin SDK (com.baidu.techain), which no registry serves: the class that
// plugin work is addressed to by name; no plugin runs it.
package com.baidu.techain.ac;

/** Target class named in the intents sent to the SDK's service ("target_class"). */
public class U {
}
