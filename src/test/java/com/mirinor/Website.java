package com.mirinor;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

/** The game website of a test, on 127.0.0.1: records each request and answers through a function of it. */
public class Website implements AutoCloseable {
    /** Each request as "METHOD path body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile Function<String, String> answer = request -> "";
    /** Requests answered with status 500. */
    public volatile Predicate<String> fails = request -> false;
    private final HttpServer server;

    public Website(Main main) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(request);
            byte[] body = answer.apply(request).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fails.test(request) ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        main.backpage.instanceUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> posts() {
        return requests.stream().filter(r -> r.startsWith("POST")).toList();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Signs a donor in, so features pass their install gate. */
    public static void signInDonor() {
        AuthAPI.getInstance().signDonorIn("donor");
    }

    /** Sets a private field, to move a feature's own clock on. */
    public static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
