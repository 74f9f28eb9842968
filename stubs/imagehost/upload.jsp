<%-- Stand-in for the host application's image upload handler: stores each uploaded file, answers its name and size. --%><%@ page contentType="text/plain" import="java.nio.file.*,javax.servlet.http.Part" %><%
Path dir = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "imagehost"));
for (Part part : request.getParts()) {
    String name = part.getSubmittedFileName();
    if (name == null) continue;
    Path file = dir.resolve(name);
    Files.copy(part.getInputStream(), file, StandardCopyOption.REPLACE_EXISTING);
    out.println(name + " " + Files.size(file));
}
%>