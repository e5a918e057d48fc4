// Stand-in for a dialog library's list of removable entries, reached only by the library branch (mode 3) merged into DialogClickHandler.
package selection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dialog listing removable entries; its library is not served.
 */
public class EntriesDialog {
    public Map<Integer, String> entries = new LinkedHashMap<>();
}
