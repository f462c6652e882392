/*
 * A fresh TLS context, initialised with null key managers, trust managers and random source so the
 * platform defaults apply, supplies the delegate. Each createSocket overload forwards its
 * arguments to it and filters the result through removeSslv3, while cipher-suite queries go to the
 * delegate unchanged.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/*
 * Delegating socket factory that removes SSLv3 from the enabled protocols
 * of every socket it creates.
 */
public final class TlsSocketFactory extends SSLSocketFactory
{
    public final SSLSocketFactory delegate;

    /**
     * Throws if the platform lacks a TLS context or it fails to initialise; HttpRequestTask builds
     * one per HTTPS request on older platforms, so the exception ends in that request's generic
     * catch.
     */
    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException
    {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);

        this.delegate = context.getSocketFactory();
    }

    /**
     * Works on a copy of the enabled list and keeps SSLv3 when it is the only entry, so it never
     * removes the last protocol: {SSLv3, TLSv1} becomes {TLSv1}, while {SSLv3} stays. Null and
     * non-SSL sockets pass through untouched.
     */
    public static void removeSslv3(Socket socket)
    {
        if (null == socket)
        {
            return;
        }
        if (socket instanceof SSLSocket)
        {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            if (protocols.size() > 1)
            {
                protocols.remove("SSLv3");
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
        }
    }

    @Override
    public String[] getDefaultCipherSuites()
    {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the existing socket s; filtering here comes before the handshake, which
     * starts on first use.
     */
    @Override
    public Socket createSocket(java.net.Socket s, java.lang.String host, int port, boolean autoClose) throws java.io.IOException
    {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        removeSslv3(socket);

        return socket;
    }

    @Override
    public Socket createSocket(java.lang.String host, int port) throws java.io.IOException
    {
        Socket socket = delegate.createSocket(host, port);
        removeSslv3(socket);

        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
    {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        removeSslv3(socket);

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        Socket socket = delegate.createSocket(host, port);
        removeSslv3(socket);

        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException
    {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        removeSslv3(socket);

        return socket;
    }

    /**
     * The unconnected socket is filtered too, so a caller that connects it later still gets the
     * reduced protocol list.
     */
    @Override
    public Socket createSocket() throws IOException
    {
        Socket socket = delegate.createSocket();
        removeSslv3(socket);

        return socket;
    }
}
