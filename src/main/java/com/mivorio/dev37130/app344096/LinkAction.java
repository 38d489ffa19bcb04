/*
 * Three link-handling choices; NavigationUtils reads one as a stored ordinal.
 */
package com.mivorio.dev37130.app344096;

public enum LinkAction {
    SHOW_RSS_CONTENT,
    OPEN_LINK_IN_APP,
    OPEN_LINK_IN_BROWSER
}
