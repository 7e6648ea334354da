// Stand-in for the ad service's request (no ad SDK is served): it only keeps its keywords.
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {

    public final Set<String> keywords = new LinkedHashSet<String>();

    public AdRequest addKeyword(String keyword) {
        keywords.add(keyword);
        return this;
    }
}
