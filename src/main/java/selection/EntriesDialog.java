package selection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dialog listing removable entries; unfinished until the module that shows it joins.
 */
public class EntriesDialog {
    public Map<Integer, String> entries = new LinkedHashMap<>();
}
