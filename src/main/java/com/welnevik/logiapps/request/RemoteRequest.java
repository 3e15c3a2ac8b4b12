/*
 * Base for the app's HTTP requests, built on OkHttp: subclasses give a page path, form parameters
 * and a handler for the reply text. enqueue or execute resets the request to UNSENT, then getCall
 * builds a POST or GET from the server URL, the form body and the timeouts, on a client derived
 * from one shared OkHttpClient. Replies and failures both pass through requestCallback under the
 * static requestLock, which runs handleResponse, settles the state and broadcasts an intent within
 * the package, tagged with the request's uuid. Callers then read the outcome with getResults.
 */
package com.welnevik.logiapps.request;

import android.content.Context;
import android.content.Intent;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class RemoteRequest {

    /**
     * getResults calls exactly one of these, depending on whether an exception is stored.
     */
    public interface RequestObserver {
        public void onRequestComplete(RemoteRequest request);
        public void onRequestException(RemoteRequest request, Exception exception);
    }

    public enum RequestPriority {
        LOW, NORMAL
    }

    public static final String REMOTE_REQUEST_INIT = "com.welnevik.logiapps.REMOTE_REQUEST_INIT";

    /**
     * postSend sends this for each request that was not cancelled, whether it completed or failed;
     * otherwise it sends the CANCELLED action below.
     */
    public static final String REMOTE_REQUEST_COMPLETE = "com.welnevik.logiapps.REMOTE_REQUEST_COMPLETE";
    public static final String REMOTE_REQUEST_CANCELLED = "com.welnevik.logiapps.REMOTE_REQUEST_CANCELLED";

    static final String TAG = "network";

    static final int interfaceVersion = 9;

    protected static String sCookie = "";
    protected final static XPath xpath = XPathFactory.newInstance().newXPath();
    private static OkHttpClient client = null;
    /**
     * Static, so response handling, state changes and broadcasts for all requests run one at a
     * time.
     */
    public static final Object requestLock = new Object();
    public static final Object clientLock = new Object();

    protected Map<String, Object> tags;

    /**
     * Compiled once when the class loads; a compile error becomes a RuntimeException, so class
     * initialisation fails instead of leaving the field null.
     */
    protected static XPathExpression xpath_expression_shift_list;

    protected Context applicationContext;
    protected String uuid;

    public boolean blocking = true;

    static {
        try {
            xpath_expression_shift_list = xpath.compile("//shift_id|//title|//start_time|//end_time|//truck|//work_description|//changed");
        } catch (XPathExpressionException xpe) {
            throw new RuntimeException(xpe);
        }
    }

    protected final static DocumentBuilderFactory documentBuilderFactory;
    /**
     * One parser serves the whole process; parseDocument locks on it because a DocumentBuilder
     * must not be used by two threads at once.
     */
    protected final static DocumentBuilder documentBuilder;

    static {
        try {
            documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setIgnoringElementContentWhitespace(true);
            documentBuilderFactory.setIgnoringComments(true);
            // Do not expand entity references from server responses
            documentBuilderFactory.setExpandEntityReferences(false);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The text is turned into UTF-8 bytes before parsing. Parse or I/O errors come back wrapped in
     * RuntimeException, so in handleResponse(Response) they reach the generic Exception branch
     * rather than the IOException one.
     */
    public static Document parseDocument(String data) {
        try {
            synchronized (documentBuilder) {
                return documentBuilder.parse(new InputSource(new ByteArrayInputStream(data.getBytes("utf-8"))));
            }
        } catch (SAXException excep) {
            throw new RuntimeException(excep);
        } catch (IOException excep) {
            throw new RuntimeException(excep);
        }
    }


    /**
     * Joins the lines with \n and adds no trailing newline; readLine drops \r\n and \n alike, so
     * "a\r\nb\n" yields "a\nb". On an IOException the text read so far is returned, and the reader
     * is closed in every case.
     */
    public static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        String prefix = "";
        try {
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while ((line = br.readLine()) != null) {
                sb.append(prefix).append(line);
                prefix = "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }


    /**
     * An empty map gives null, which makes getCall send a GET; a map whose entries all have a null
     * key or value gives an empty string. For example, with values that
     * replaceUnsupportedCharacters leaves unchanged, {gcm_id=a b, action=ADD} gives
     * gcm_id=a+b&action=ADD or the reverse, since HashMap order is not fixed. If encoding throws,
     * the pairs built so far are returned.
     */
    public static String getQuery(Map<String, String> params) {
        if (params.isEmpty()) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        try {
            String prefix = "";

            Set<Map.Entry<String, String>> s = params.entrySet();
            Iterator<Map.Entry<String, String>> i = s.iterator();

            while (i.hasNext()) {
                Map.Entry<String, String> param = i.next();
                if (param.getKey() == null || param.getValue() == null) {
                    continue;
                }

                result.append(prefix);
                prefix = "&";
                result.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                result.append("=");
                // Only values go through Util.replaceUnsupportedCharacters before encoding; keys
                // are encoded as given.
                result.append(URLEncoder.encode(Util.replaceUnsupportedCharacters(param.getValue()), "UTF-8"));
            }

        } catch (Exception exep) {
        }

        return result.toString();
    }

    public String getUrl() {
        return Util.getServerUrl(applicationContext) + getPage();
    }

    /**
     * Keeps the application context rather than the one passed in, so a request that outlives an
     * Activity does not hold on to it. The uuid is made once here and stays the same across
     * repeated sends.
     */
    public RemoteRequest(Context contextParam) {
        this.applicationContext = contextParam.getApplicationContext();
        uuid = UUID.randomUUID().toString();
    }

    public void setPriority(RequestPriority priority) {
        this.requestPriority = priority;
    }

    public RequestPriority getPriority() {
        return this.requestPriority;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    /**
     * The state is set before the call is cancelled, so when OkHttp reports the cancelled call
     * through onFailure the request stays CANCELLED and a cancellation is broadcast. Errors from
     * call.cancel are ignored. A cancel made before enqueue or execute does not carry over, since
     * prepareCall resets the state to UNSENT.
     */
    public void cancel() {
        state = State.CANCELLED;
        try {
            if (call!= null) {
                call.cancel();
            }
        } catch (Exception exep) {
        }
    }

    public boolean isCancelled() {
        return (state == State.CANCELLED);
    }

    public void setBlocking(boolean block) {
        this.blocking = block;
    }

    public boolean isBlocking() {
        return (this.blocking);
    }

    public void setCompleted() {
        this.state = State.COMPLETED;
    }

    public boolean isCompleted() {
        return (this.state == State.COMPLETED);
    }

    public void setException(Exception excep) {
        this.exception = excep;
        this.state = State.FAILED;
    }

    public Exception getException() {
        return (this.exception);
    }

    public boolean isFailed() {
        return (this.state == State.FAILED);
    }

    /**
     * The exception must be cleared because getResults reports a failure whenever one is present.
     */
    public void setUnsent() {
        this.state = State.UNSENT;
        this.exception = null;
    }

    public boolean isPending() {
        if (isCancelled()) {
            return false;
        }
        return (this.state == State.UNSENT);
    }

    public String getUUID() {
        return this.uuid;
    }


    public void setTag(String key, Object value) {
        if (tags == null) {
            tags = new HashMap<String, Object>();
        }
        tags.put(key, value);
    }

    public Object getTag(String key) {
        if (tags == null) {
            return null;
        }
        return tags.get(key);
    }

    /**
     * Callers hold requestLock. setPackage keeps the broadcast inside this app, and the uuid and
     * class-name extras let a receiver tell which request finished.
     */
    public void postSend() {
        Intent intent;
        if (isCancelled()) {
            intent = new Intent(REMOTE_REQUEST_CANCELLED);
        } else {
            intent = new Intent(REMOTE_REQUEST_COMPLETE);
        }
        intent.putExtra("uuid", getUUID());
        intent.putExtra("request_type", getClass().getName());
        intent.setPackage(applicationContext.getPackageName());
        applicationContext.sendBroadcast(intent);
    }

    /**
     * Decides by the stored exception, not by the state. A cancelled request whose call failed has
     * an exception but is still CANCELLED, so it is reported through onRequestException.
     */
    public void getResults(RequestObserver observer) {
        if (exception != null) {
            observer.onRequestException(this, exception);
        } else {
            observer.onRequestComplete(this);
        }
    }

    /**
     * A null reply passes without checks. Otherwise only a //status value equal to "OK", compared
     * case-sensitively, passes; anything else throws DeniedException with the //message value, and
     * R.string.Error is passed as its fallback. Subclasses that override this with an empty body
     * skip the check.
     */
    protected void handleResponse(String response) throws RequestException {
        if (response == null) {
            return;
        }

        Document doc = parseDocument(response);

        boolean allowed = "OK".equals(Util.getElementValue(doc, "//status"));
        if (!allowed) {
            String message = Util.getElementValue(doc, "//message", applicationContext.getString(R.string.Error));
            throw new DeniedException(message);
        }
    }

    Call call = null;

    /**
     * Cookies are stored before the status check, so even an error reply can update them. A
     * non-200 status, a null body, a read error, a RequestException or any other exception each
     * end in setException; on success the state is left for onResponse to set.
     */
    protected void handleResponse(Response response) {
        if (useCookies()) {
            String cookie = response.header("set-cookie");
            if (cookie != null) {
                LogiappsCookieManager.INSTANCE.setCookie(applicationContext, cookie);
            }
        }

        // A 404 or 500, for example, becomes a RequestException with the generic error text; the
        // body is closed first so its connection is released.
        if (response.code() != 200) {
            if (response.body() != null) {
                response.body().close();
            }
            setException(new RequestException(applicationContext.getString(R.string.Error)));
            return;
        }

        if (response.body() == null) {
            setException(new ConnectionErrorException(applicationContext));
            return;
        }

        try {
            // A FileRequest gets its content type recorded and the body copied byte by byte into
            // its file, which is overwritten rather than appended to; the string handler is not
            // called.
            if (this instanceof FileRequest) {
                FileRequest request = (FileRequest) this;
                request.setContentType(response.headers().get("content-type"));
                File file = request.getFile();
                BufferedOutputStream outstream = null;
                try {
                    outstream = new BufferedOutputStream(new FileOutputStream(file, false));
                    InputStream instream = new BufferedInputStream(response.body().byteStream());

                    int input = instream.read();
                    while (input != -1) {
                        outstream.write(input);
                        input = instream.read();
                    }

                    instream.close();
                } finally {
                    response.body().close();
                    if (outstream != null) {
                        outstream.close();
                    }
                }
            } else {
                String responseString = response.body().string();
                handleResponse(responseString);
            }
        } catch (IOException excep) {
            setException(new ConnectionErrorException(applicationContext));
        } catch (RequestException serverError) {
            setException(serverError);
        } catch (Exception unknownError) {
            // Anything else, such as the RuntimeException from parseDocument, is also sent with
            // its stack trace as a DebugLogRequest before being stored.
            new DebugLogRequest(applicationContext, Code.REQUEST_EXCEPTION, Util.getStackTrace(unknownError), null).enqueue();
            setException(unknownError);
        }
    }

    /**
     * Created once under clientLock and reused. getCall derives each call's client from it with
     * newBuilder, so all requests share its dispatcher and connection pool.
     */
    public static OkHttpClient getClient(Context ctx) {
        synchronized (clientLock) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                    .build();
            }
            return client;
        }
    }

    /**
     * Because every derived client shares this one dispatcher, the counts cover the queued and
     * running calls of all requests; any nonzero count gives true.
     */
    public static boolean isPendingRequests(Context ctx) {
        int waiting = getClient(ctx).dispatcher().queuedCallsCount();
        int running = getClient(ctx).dispatcher().runningCallsCount();

        for (Call call : getClient(ctx).dispatcher().runningCalls()) {
        }

        if ((waiting > 0) || (running > 0)) {
            return true;
        }

        return false;
    }

    public String getMediaType() {
        return mediaTypeForm;
    }

    /**
     * A fresh map is filled on each call. If getParameters throws, the exception is stored, which
     * marks the request FAILED, and null is returned; prepareCall then sees the failure and
     * finishes the request without sending it.
     */
    public String getRequestBody() {

        HashMap<String, String> params = new HashMap<String, String>();
        try {
            getParameters(params);
        } catch (Exception e) {
            setException(e);
            return null;
        }

        if (getMediaType().equals(mediaTypeForm)) {
            return getQuery(params);
        } else {
            return null;
        }
    }


    /**
     * When getCall returns null, nothing is sent. setUnsent clears a previous run's state and
     * exception before the call is built. Returns whether the call is to go out: a request that
     * failed while building it is finished here instead.
     */
    private boolean prepareCall() {
        this.setUnsent();
        call = getCall();
        if (call == null) {
            return false;
        }
        if (isFailed()) {
            synchronized (requestLock) {
                postSend();
            }
            return false;
        }
        return true;
    }

    public void enqueue() {
        if (!prepareCall()) {
            return;
        }
        this.call.enqueue(requestCallback);
    }

    /**
     * Blocks the calling thread, so it must not run on the Android main thread. It passes the
     * outcome to the same callback as enqueue, giving the same state changes and broadcast.
     */
    public void execute() {
        if (!prepareCall()) {
            return;
        }
        try {
            Response response = this.call.execute();
            requestCallback.onResponse(call, response);
        } catch (IOException e) {
            requestCallback.onFailure(call, e);
        }
    }

    /**
     * useCookies() is passed for both the cookie and the authenticator flag, so a subclass that
     * turns cookies off also loses the authenticator. getRequestBody runs here and may already
     * mark the request FAILED.
     */
    public Call getCall() {
        return getCall(applicationContext, getUrl(), getConnectTimeout(), getReadTimeout(), getMediaType(), getRequestBody(), useCookies(), useCookies(), uuid);
    }

    /**
     * Builds a POST with the given media type when requestBody is non-null; otherwise OkHttp's
     * default GET is left in place. Timeouts are in milliseconds: the default 300000 is five
     * minutes, and RegisterGcmIdRequest's 20000 is twenty seconds.
     */
    public static Call getCall(Context context, String url, long connectTimeout, long readTimeout, String mediaType, String requestBody, boolean useCookies, boolean useAuthenticator, String uuid) {
        Request.Builder requestBuilder = new Request.Builder()
                .url(url);
            requestBuilder.addHeader("interface-version", String.valueOf(interfaceVersion));

        if (requestBody != null) {
            requestBuilder.post(RequestBody.create(MediaType.parse(mediaType), requestBody));
        }

        OkHttpClient.Builder builder = getClient(context).newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);

        if (useCookies) {
            builder.addInterceptor(new com.welnevik.logiapps.request.AddCookieInterceptor(context));
        }

        if (useAuthenticator) {
            builder.authenticator(new com.welnevik.logiapps.request.LoginAuthenticator(context));
        }

        return builder.build().newCall(requestBuilder.build());
    }

    /**
     * Used by both enqueue and execute. Both methods run under requestLock, so the state updates
     * and postSend of one request never overlap with another's.
     */
    public Callback requestCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            synchronized (requestLock) {
                // Setting the field directly keeps the state CANCELLED, so postSend broadcasts a
                // cancellation; otherwise setException marks the request FAILED. Either way the
                // stored exception is a ConnectionErrorException, not e itself.
                if (isCancelled()) {
                    exception = new ConnectionErrorException(applicationContext);
                } else {
                    setException(new ConnectionErrorException(applicationContext));
                }
                postSend();
            }
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            synchronized (requestLock) {
                RemoteRequest.this.handleResponse(response);
                // handleResponse may have set FAILED; any other state, including CANCELLED, is
                // replaced by COMPLETED before the broadcast.
                if (state != State.FAILED) {
                    setCompleted();
                }
                postSend();
            }
        }
    };

    public static void workAroundForKeepAliveBug() {
    }


    protected abstract String getPage();
    public static String mediaTypeJson = "application/json; charset=utf-8";
    public static String mediaTypeXml = "text/xml; charset=utf-8";
    public static String mediaTypeForm = "application/x-www-form-urlencoded; charset=UTF8";

    protected void getParameters(Map<String, String> params) {
    }

    protected Exception exception;
    protected long connectTimeout = 300000;
    protected long readTimeout = 300000;
    protected RequestPriority requestPriority = RequestPriority.NORMAL;

    /**
     * Controls cookie capture in handleResponse, and the cookie interceptor and authenticator in
     * getCall.
     */
    public boolean useCookies() {
        return true;
    }

    public enum State {
        UNSENT, CANCELLED, FAILED, COMPLETED;
    }

    protected State state = State.UNSENT;


    public static class RequestException extends Exception {
        private static final long serialVersionUID = -2473226451051756400L;
        public RequestException(String message) {
            super(message);
        }
    }

    public static class InvalidRequestException extends RequestException {
        public InvalidRequestException(String message) {
            super(message);
        }
        public InvalidRequestException(Context ctx) {
            super(ctx.getString(R.string.Error));
        }
    }

    public static class ConnectionErrorException extends RequestException {
        public ConnectionErrorException(Context ctx) {
            super(ctx.getString(R.string.connection_error_dialog_message));
        }
    }

    public static class DeniedException extends RequestException {
        public DeniedException(String message) {
            super(message);
        }
    }
}
