/*
 * Servlet that hands image uploads from the editor to another web application in the same
 * container. init reads an optional properties file once, and doPost takes the target context name
 * from the request or else from that file, then forwards to the target's /zeUploadImage.do. Any
 * failure forwards to a local error page instead.
 */
package com.zoho.editor.services;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Receives the redirection from the ZohoEditor client and redirects to the specific Servlet/JSP for handling the Image Upload
 */
public class ImageUploadService extends HttpServlet
{
    private static final Logger LOGGER = Logger.getLogger("ZohoEditor");

    /**
	 * Property Hashtable
	 */
	private final Properties prop = new Properties();

    @Override
	public void init() throws ServletException
	{
		try
		{
			// If the file is missing or unreadable, or loading fails, prop stays empty and the
			// context parameter must come from each request.
			File file = new File(System.getProperty("server.dir")+"/conf/zohoeditor.properties");				
			if (file.exists() && file.canRead())
			{
				try (FileInputStream in = new FileInputStream(file))
				{
					prop.load(in);
				}
			}
        } 
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, "ImageUploadService File loading Exception", e);
        }
	}
	    
    @Override
	protected void doPost(HttpServletRequest httpReq, HttpServletResponse httpRes) throws IOException,ServletException
	{
		RequestDispatcher dispatcher = null;	
		
		try
		{
            LOGGER.info("Inside ImageUploadService");

            String reqContext = (httpReq.getParameter("context") != null ) ? httpReq.getParameter("context") : prop.getProperty("context");

            LOGGER.info("Inside ImageUploadService --> reqContext"+reqContext);    

            // A null result for an unknown path makes the next call throw, which routes the
            // request to the error page.
            ServletContext sc = getServletContext().getContext("/"+reqContext);
	
			dispatcher = sc.getRequestDispatcher("/zeUploadImage.do");
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "ImageUploadService Exception", e);

			dispatcher = httpReq.getRequestDispatcher("/jsp/ze_image_error.jsp");
			return;
		}
		finally
		{
 			// The return in catch does not skip this, so one forward always happens, to the upload
 			// handler or to the error JSP.
 			dispatcher.forward(httpReq, httpRes);
		}

	}
    
}
