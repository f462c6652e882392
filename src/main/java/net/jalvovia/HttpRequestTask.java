/*
 * Sends one HTTP request on a background thread and reports whether the server answered 200.
 * Callers fill the public fields or use the four-argument constructor, then pass the task to
 * start, which queues it on a shared pool. doInBackground builds the connection, writes the body
 * for POST and PUT, and hands the connection to readResponse, which drains the reply and sets
 * success. The HttpResult then reaches onPostExecute on the main thread, which gives it to the
 * listener and drops the listener.
 */
package net.jalvovia;

import tasks.ReportTask;


import app.util.CommonUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequestTask extends AsyncTask<String, String, HttpResult>
{
    /**
     * Core and maximum sizes are equal, so the pool stays at processors plus one threads (5 on a
     * 4-core device), and extra tasks wait in the queue.
     */
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    public static final int maxPoolSize = corePoolSize;
    /**
     * Created by the first call to start and then shared by all later tasks.
     */
    public static ThreadPoolExecutor executor = null;

    public final Context context;
    public ReportTask listener;
    public String url;
    /**
     * Verb code: 1 GET, 2 POST, 3 PUT, 4 DELETE; any other value makes getMethodName return an
     * empty string.
     */
    public int method;
    public String body;
    /**
     * Both timeouts are in milliseconds and go straight to the connection.
     */
    public int readTimeout;
    public int connectTimeout;

    /**
     * Returns false when the task cannot be queued, for example when the 1000-slot queue is full
     * and the executor rejects it, or when executeOnExecutor throws because this task was already
     * run.
     */
    public static boolean start(HttpRequestTask task)
    {
        try
        {
            if (null == executor)
            {
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(1000));
            }

            task.executeOnExecutor(executor);
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    public HttpRequestTask(Context context)
    {
        this.context = context;
    }

    /**
     * Defaults to POST with 60-second timeouts, and the body is sent as JSON.
     */
    public HttpRequestTask(ReportTask listener, Context context, String url, String body)
    {
        this(context);
        this.listener = listener;
        this.url = url;
        this.method = 2;
        this.body = body;
        this.readTimeout = 60 * 1000;
        this.connectTimeout = 60 * 1000;
    }

    public final String getMethodName()
    {
        if (method == 1)
        {
            return "GET";
        }
        else if (method == 2)
        {
            return "POST";
        }
        else if (method == 3)
        {
            return "PUT";
        }
        else if (method == 4)
        {
            return "DELETE";
        }

        return "";
    }

    public final void processResult(HttpResult result)
    {
    }

    @Override
    public final HttpResult doInBackground(String... strings)
    {
        HttpResult result = new HttpResult();
        result.success = false;
        BufferedReader br = null;
        HttpURLConnection conn = null;

        try
        {
            String params = null;
            if (method == 1 && CommonUtils.isNotEmpty(body))
            {
                url = url + "?" + body;
            }

            result.url = url;
            // The local URL shadows the field, so the string is read through this.url.
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(readTimeout);
            conn.setConnectTimeout(connectTimeout);
            conn.setDoInput(true);
            conn.setRequestMethod(getMethodName());
            conn.setInstanceFollowRedirects(true);
            // Older platforms get a socket factory that strips SSLv3
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && "https".equals(url.getProtocol()))
            {
                HttpsURLConnection https = (HttpsURLConnection) conn;
                https.setSSLSocketFactory(new TlsSocketFactory());
            }
            // Only POST and PUT send a body; fixed-length mode needs the exact byte count before
            // connect, and 0 is declared when there is no body.
            if (method == 2 || method == 3)
            {
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/json");
                if (CommonUtils.isNotEmpty(body))
                {
                    params = body;
                }

                // The length is counted in UTF-8 bytes, not chars: "é" counts 2. It must equal
                // what the PrintStream below writes, so that writes UTF-8 too.
                conn.setFixedLengthStreamingMode(CommonUtils.isNotEmpty(params) ? params.getBytes("UTF-8").length : 0);
            }
            // A cancel here returns with success still false; AsyncTask then runs onCancelled
            // instead of onPostExecute, so the listener hears nothing.
            if (isCancelled())
            {
                return result;
            }
            // With no network the request is skipped and success stays false without setting
            // error.
            if (CommonUtils.isNetworkConnected(context))
            {
                conn.connect();
                if ((method == 2 || method == 3)
                        && CommonUtils.isNotEmpty(params))
                {
                    // Closing the stream completes the fixed-length body before the response is
                    // read.
                    PrintStream out = new PrintStream(conn.getOutputStream(), false, "UTF-8");
                    out.print(params);
                    out.flush();
                    out.close();
                }

                if (isCancelled())
                {
                    return result;
                }

                // May throw IOException, for instance when getInputStream meets a 4xx or 5xx
                // status; that lands in the generic catch below.
                readResponse(conn, result);
            }
            else
            {
                result.success = false;
            }
        }
        catch (SocketTimeoutException e)
        {
            // Only a timeout sets error; every other failure leaves both flags false.
            result.error = true;
        }
        catch (StackOverflowError e)
        {
            e.getMessage();
        }
        catch (OutOfMemoryError e)
        {
            e.getMessage();
        }
        catch (Exception e)
        {
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            e.printStackTrace(pw);
            pw.flush();
            String str = errors.toString();
            pw.close();
            // Reads the status and the error body without changing the result; when the server
            // sent no error body, getErrorStream gives null, the reader throws, and the inner
            // catch records that trace instead.
            if (conn != null)
            {
                try
                {
                    conn.getResponseCode();
                    br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    String inputLine = "";
                    while ((inputLine = br.readLine()) != null)
                    {
                    }
                }
                catch (Exception e1)
                {
                    errors = new StringWriter();
                    pw = new PrintWriter(errors);
                    e1.printStackTrace(pw);
                    pw.flush();
                    str = errors.toString();
                    pw.close();
                }
            }
        }
        finally
        {
            // Runs on every path, including the early returns after a cancel, so the connection is
            // always disconnected.
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (null != conn)
            {
                conn.disconnect();
            }
        }

        return result;
    }

    public final void readResponse(HttpURLConnection con, HttpResult result) throws IOException
    {
        BufferedReader inputReader = null;
        try
        {
            // The body is read as UTF-8 and discarded; only the status decides success, so 201 or
            // 204 also leave it false.
            inputReader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            while (inputReader.readLine() != null)
            {
            }

            if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                result.success = true;
            }
        }
        catch (IOException e)
        {
            // Rethrown so doInBackground's handlers decide the outcome, while the finally still
            // closes the reader.
            throw e;
        }
        finally
        {
            try
            {
                if (null != inputReader)
                {
                    inputReader.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread after a cancel in place of onPostExecute, clearing the request
     * fields and listener and restoring the default timeouts.
     */
    @Override
    public final void onCancelled()
    {
        listener = null;
        url = null;
        method = 0;
        body = null;

        readTimeout = 60 * 1000;
        connectTimeout = 60 * 1000;
    }

    @Override
    public final void onPostExecute(HttpResult result)
    {
        // Copied to a local and the field cleared afterwards, so the listener is called at most
        // once.
        ReportTask listener = this.listener;
        if (null != listener)
        {
            listener.onResult(result);
        }
        this.listener = null;
    }
}
