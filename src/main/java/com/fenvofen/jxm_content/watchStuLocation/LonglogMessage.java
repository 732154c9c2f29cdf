/*
 * Wraps a list of Logs entries that starts empty rather than null.
 */
package com.fenvofen.jxm_content.watchStuLocation;

import java.util.ArrayList;
import java.util.List;

public class LonglogMessage {
    List<Logs> logs=new ArrayList<>();
}
