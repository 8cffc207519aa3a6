package unnamed;

/**
 * Interface which provides methods to transform request and response.
 *
 */
public interface ResponseTransformer {

    /**
     * Maps a request to a request, and a raw response to a result.
     */
    RequestData transformRequest(RequestData request);

    ResponseResult transformResponse(ResponseData response);
}
