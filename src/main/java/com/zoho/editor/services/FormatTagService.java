/*
 * Servlet that takes URL-encoded HTML from the content request parameter, reindents it with the
 * Jericho source formatter, and replies with a JSON object holding the formatted markup under the
 * content key.
 */
package com.zoho.editor.services;

import au.id.jericho.lib.html.Source;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * 
 *	Sample code for formatting the HTML code provided while saving the document 
 * 
 */
public class FormatTagService extends HttpServlet
{	
    private static final Logger LOGGER = Logger.getLogger("ZohoEditor");

    @Override
	protected void doPost(HttpServletRequest httpReq, HttpServletResponse httpRes) throws IOException,ServletException
	{
		JSONObject jobj = new JSONObject();								
		try
		{
            LOGGER.info("Inside FormatTagService");
        
            String content = httpReq.getParameter("content");
            // The value is decoded again with the platform default charset, so a value such as
            // a%20b becomes a b.
            content = URLDecoder.decode(content);
           		
			Source source = new Source(new StringReader(content));
		
			// Formatted Output
			content = source.getSourceFormatter().setIndentString("   ").setIndentAllElements(true).setTidyTags(true).toString();
			
            if(content != null)
			{
				jobj.put("content", content);
			}			  
		} 
        catch (Exception e) 
        {
        	LOGGER.log(Level.SEVERE, "FormatTagService Exception", e);
        	// The finally block still runs after this return, so a failure still sends a JSON
        	// reply, just the empty object {}.
        	return;
        }
        finally
		{
			// Encoding and content type are set before getWriter so that the writer uses UTF-8.
			httpRes.setCharacterEncoding("UTF-8");
	        httpRes.setContentType("application/json");
			PrintWriter out = httpRes.getWriter();
			out.write(jobj.toString());
			out.close();
		} 
	} 
    
}
