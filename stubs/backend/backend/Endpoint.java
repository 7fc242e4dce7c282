package backend;

import java.util.Map;

/** One path of the server stand-in: gets the request's params, gives the reply's one line of JSON. */
public interface Endpoint {
    String answer(Map<String, String> p) throws Exception;
}
