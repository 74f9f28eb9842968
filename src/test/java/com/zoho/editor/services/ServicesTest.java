/*
 * Integration tests that send HTTP POSTs to a server on localhost port 8080 and compare the reply
 * with fixed strings, either whole or one field of a JSON reply. Every test goes through post;
 * upload adds a fixed multipart body, so no test passes unless that server is already running.
 */
package com.zoho.editor.services;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;

/** Posts to the servlets of the application that the build starts. */
public class ServicesTest
{
    private static String post(String path, String type, String body) throws IOException
    {
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:8080/editor/" + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", type);
        con.getOutputStream().write(body.getBytes("UTF-8"));
        // The "\A" delimiter makes the whole reply one token; an empty reply makes next throw.
        return new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static String upload(String query) throws IOException
    {
        // One part named image, file a.png, holding five bytes, which the tests expect back as
        // "a.png 5".
        return post("ImageUploadService" + query, "multipart/form-data; boundary=b", "--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\n\r\n12345\r\n--b--\r\n");
    }

    @Test
    public void formatsContent() throws IOException
    {
        String html = URLEncoder.encode("<div><p>Hi</p><p>you</p></div>", "UTF-8");
        // The markup is encoded twice, so after form decoding the content parameter is still
        // percent-encoded.
        String json = post("FormatTagService", "application/x-www-form-urlencoded", "content=" + URLEncoder.encode(html, "UTF-8"));
        assertEquals("<div>\n   <p>\n      Hi\n   </p>\n   <p>\n      you\n   </p>\n</div>\n", new JSONObject(json).getString("content"));
    }

    @Test
    public void missingContentAnswersEmpty() throws IOException
    {
        // An empty body sends no content parameter at all.
        assertEquals("{}", post("FormatTagService", "application/x-www-form-urlencoded", ""));
    }

    @Test
    public void uploadGoesToConfiguredContext() throws IOException
    {
        assertEquals("a.png 5\n", upload(""));
    }

    @Test
    public void uploadToUnknownContextEndsOnErrorPage() throws IOException
    {
        assertEquals("<html><body>The image could not be uploaded.</body></html>\n", upload("?context=nosuchapp"));
    }
}
