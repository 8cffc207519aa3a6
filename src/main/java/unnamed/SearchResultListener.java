/*
 * Callbacks for a search: either an error with tag and type, or a result.
 */
package unnamed;

import com.elralio.weathersdk.models.search.ResultSearch;

public interface SearchResultListener extends BaseListener {

    void onSearchError(String tag, String type);

    void onSearchResult(String tag, ResultSearch resultSearch);

}
