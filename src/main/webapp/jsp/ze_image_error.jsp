<html><body>The image could not be uploaded.</body></html>
