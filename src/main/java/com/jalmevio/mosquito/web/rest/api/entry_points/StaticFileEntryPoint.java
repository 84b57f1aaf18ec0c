/*
 * Serves files from beneath WebTier.static_root. doGet rebuilds the directory from the request
 * URI, joins and normalizes it with the file argument, and answers 404 unless the result lies
 * inside the root and can be opened. It then writes a response header followed by the file as a
 * DefaultFileRegion, and closes the channel once the transfer finishes. setContentTypeHeader picks
 * the type from the MimeTypes table by extension and falls back to MimetypesFileTypeMap. doCatch
 * answers 500 for any throwable.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.web.WebTier;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.DefaultFileRegion;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.activation.MimetypesFileTypeMap;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

import org.apache.commons.io.FilenameUtils;

public class StaticFileEntryPoint extends BaseEntryPoint {

    enum MimeTypes {
        bmp  ("image/bmp"),
        gif  ("image/gif"),
        jpe  ("image/jpeg"),
        jpeg ("image/jpeg"),
        jpg  ("image/jpeg"),
        svg  ("image/svg+xml"),
        ico  ("image/x-icon"),
        css  ("text/css"),
        htm  ("text/html"),
        html ("text/html"),
        txt  ("text/plain"),
        js   ("text/javascript"),
        xml  ("text/xml"),
        zip  ("application/zip"),
        gzip ("application/x-gzip"),
        pdf  ("application/pdf"),
        json ("application/json"),
        ;

        private String mimetype;
        MimeTypes(String mimetype) { this.mimetype = mimetype; }

        @Override
        public String toString() {
            return mimetype;
        }
    }

    public StaticFileEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    public void doGet() {

        String file = request.getPathArguments().get("file");
        // The directory part is the URI up to the last occurrence of the file name: for URI
        // /assets/css/site.css and file site.css it becomes /assets/css/, with separators switched
        // to the platform's, and is appended to static_root.
        String requestPath = request.getUri().replace('/', File.separatorChar);
        requestPath = requestPath.substring(0, requestPath.lastIndexOf(file));
        String directory = WebTier.static_root + requestPath;

        // FilenameUtils.concat normalizes . and .. segments and returns null when they climb above
        // the start of the path.
        String filePath = FilenameUtils.concat(directory, file);
        // The root is normalized in the same way so that the prefix test compares like with like;
        // the separator appended below keeps a sibling directory such as static2 from matching
        // static.
        String rootPath = FilenameUtils.normalize(WebTier.static_root);
        // only serve files that resolve inside the static root
        if (filePath == null || rootPath == null || !filePath.startsWith(rootPath + File.separator)) {
            response.setStatus(404);
            response.writeAndClose("File not found!");
            return;
        }
        File f = new File(filePath);

        RandomAccessFile raf;
        try {
            // A missing file or a directory cannot be opened for reading and answers 404.
            raf = new RandomAccessFile(f, "r");
        } catch (FileNotFoundException e) {
            response.setStatus(404);
            response.writeAndClose("File not found!");
            return;
        }
        long fileLength;
        try {
            fileLength = raf.length();
        } catch (IOException e) {
            response.setStatus(500);
            response.writeAndClose("Internal server error");
            return;
        }

        // This local response shadows the field; the channel is reached through this.response.
        HttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
        response.headers().set("Content-Length", fileLength);
        setContentTypeHeader(f, response);
        response.headers().set("Cache-Control", "no-cache");
        HttpHeaders.setContentLength(response, fileLength);
        // The header is written without a flush; the writeAndFlush below sends it out ahead of the
        // file region.
        this.response.getChannelContext().write(response);
        ChannelFuture sendFileFuture;
        sendFileFuture = this.response.getChannelContext()
                .writeAndFlush(new DefaultFileRegion(raf.getChannel(), 0, fileLength),
                        this.response.getChannelContext().newProgressivePromise());
        // Closes the channel once the file transfer completes, so each served file ends its
        // connection.
        sendFileFuture.addListener(ChannelFutureListener.CLOSE);
    }

    private void setContentTypeHeader(File file, HttpResponse response) {
        String mime;

        MimeTypes mimetype;
        try {
            // The extension lookup is case-insensitive, so index.HTML maps to html. An extension
            // outside the enum, or no extension at all, makes valueOf throw and falls back to
            // MimetypesFileTypeMap on the file path.
            mimetype = MimeTypes.valueOf(FilenameUtils.getExtension(file.getName()).toLowerCase());
        } catch (IllegalArgumentException e) {
            MimetypesFileTypeMap mimeTypesMap = new MimetypesFileTypeMap();
            mime = mimeTypesMap.getContentType(file.getPath());
            response.headers().add("Content-Type", mime);
            return;
        }
        response.headers().add("Content-Type", mimetype.toString());
    }

    /**
     * Answers any throwable with a plain-text 500 through the wrapper response.
     */
    public void doCatch(Throwable throwable) {
        response.setStatus(500);
        response.writeAndClose("Internal error");
    }
}
