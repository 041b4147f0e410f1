/*
 * Collects unrelated static helpers. They map small int codes to HTTP reason phrases and method
 * names to int codes, run hash-combining steps of the form (hash of value plus running hash) times
 * a multiplier, do short string concatenations, and close or release a resource by its runtime
 * type in three near-identical routines. The methods share no state. startBuilder, j, addLongHash
 * and appendPairs only delegate to buildString, combineLongHash and appendAll.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class HttpUtils {
    /**
     * Codes 1 to 32 map to reason phrases in the order listed: 16 gives "Not Found" and 29 gives
     * "Internal Server Error". The argument is a position in this list, not the numeric status.
     * Any other value, 0 included, runs throw null, which throws NullPointerException.
     */
    public static String httpStatusMessage(int code) {
        switch (code) {
            case 1:
                return "Switching Protocols";
            case 2:
                return "OK";
            case 3:
                return "Created";
            case 4:
                return "Accepted";
            case 5:
                return "No Content";
            case 6:
                return "Partial Content";
            case 7:
                return "Multi-Status";
            case 8:
                return "Moved Permanently";
            case 9:
                return "Found";
            case 10:
                return "See Other";
            case 11:
                return "Not Modified";
            case 12:
                return "Temporary Redirect";
            case 13:
                return "Bad Request";
            case 14:
                return "Unauthorized";
            case 15:
                return "Forbidden";
            case 16:
                return "Not Found";
            case 17:
                return "Method Not Allowed";
            case 18:
                return "Not Acceptable";
            case 19:
                return "Request Timeout";
            case 20:
                return "Conflict";
            case 21:
                return "Gone";
            case 22:
                return "Length Required";
            case 23:
                return "Precondition Failed";
            case 24:
                return "Payload Too Large";
            case 25:
                return "Unsupported Media Type";
            case 26:
                return "Requested Range Not Satisfiable";
            case 27:
                return "Expectation Failed";
            case 28:
                return "Too Many Requests";
            case 29:
                return "Internal Server Error";
            case 30:
                return "Not Implemented";
            case 31:
                return "Service Unavailable";
            case 32:
                return "HTTP Version Not Supported";
            default:
                throw null;
        }
    }

    /**
     * One step of a running hash: the value's hash is added to the running hash and the sum is
     * multiplied. Value 5, hash 2 and multiplier 31 give (5 + 2) * 31 = 217. Overflow wraps as
     * plain int arithmetic.
     */
    public static int combineIntHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    /**
     * Argument order differs from combineIntHash: here the running hash comes first and the list
     * last. An empty list hashes to 1, so hash 0 and prime 31 give 31.
     */
    public static int combineListHash(int hash, int prime, List list) {
        return (list.hashCode() + hash) * prime;
    }

    /**
     * The number goes after the prefix, so appendLong(42, "id=") gives "id=42".
     */
    public static String appendLong(long number, String str) {
        return new StringBuilder(str).append(number).toString();
    }

    /**
     * Long.hashCode XORs the high and low 32 bits, so 1L gives 1 and -1L gives 0 before the add
     * and multiply.
     */
    public static int combineLongHash(int hash, int prime, long dimension) {
        return (Long.hashCode(dimension) + hash) * prime;
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so hash 0 and prime 31 give 38161 for
     * true.
     */
    public static int combineBooleanHash(int hash, int prime, boolean bl) {
        return (Boolean.hashCode(bl) + hash) * prime;
    }

    /**
     * Wraps source in a new up0 and passes it to target.d. Each call creates a separate wrapper.
     */
    public static void attachObserver(tp0 source, e23 target) {
        target.d(new up0(source));
    }

    /**
     * Stores value under key, replacing any earlier entry, and returns a new empty set that has no
     * link to the map.
     */
    public static LinkedHashSet putAndCreateSet(LinkedHashMap linkedHashMap, String key, kz2 value) {
        linkedHashMap.put(key, value);
        return new LinkedHashSet();
    }

    /**
     * Adds the two strings as one yu1 pair at the end of list.
     */
    public static void addPair(String str, String str2, ArrayList list) {
        list.add(new yu1(str, str2));
    }

    public static String appendInt(String str, int number) {
        return new StringBuilder(str).append(number).toString();
    }

    /**
     * Appends the four strings in argument order. StringBuilder appends a null string as "null".
     */
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * Returns a 1-based code in the order tested, GET as 1 through UNLOCK as 16, so "POST" gives
     * 3. Matching is exact and case-sensitive, so "get" is unknown.
     */
    public static int parseHttpMethod(String method) {
        if (method == null) {
            throw new NullPointerException("Name is null");
        }
        if (method.equals("GET")) {
            return 1;
        } else if (method.equals("PUT")) {
            return 2;
        } else if (method.equals("POST")) {
            return 3;
        } else if (method.equals("DELETE")) {
            return 4;
        } else if (method.equals("HEAD")) {
            return 5;
        } else if (method.equals("OPTIONS")) {
            return 6;
        } else if (method.equals("TRACE")) {
            return 7;
        } else if (method.equals("CONNECT")) {
            return 8;
        } else if (method.equals("PATCH")) {
            return 9;
        } else if (method.equals("PROPFIND")) {
            return 10;
        } else if (method.equals("PROPPATCH")) {
            return 11;
        } else if (method.equals("MKCOL")) {
            return 12;
        } else if (method.equals("MOVE")) {
            return 13;
        } else if (method.equals("COPY")) {
            return 14;
        } else if (method.equals("LOCK")) {
            return 15;
        } else if (method.equals("UNLOCK")) {
            return 16;
        } else {
            // For an unknown name, a message naming the missing constant is passed to rd0.j. The
            // method returns 0 only if that call returns.
            rd0.j("No enum constant fi.iki.elonen.NanoHTTPD.Method." + method);
            return 0;
        }
    }

    /**
     * The result holds str, number, str2 and str3 in that order, so (7, "a", "b", "c") gives a
     * builder holding "a7bc". The builder is returned unfinished, so more can be appended.
     */
    public static StringBuilder buildString(long number, String str, String str2, String str3) {
        return new StringBuilder(str).append(number).append(str2).append(str3);
    }

    /**
     * startBuilder and j both pass their arguments unchanged to buildString.
     */
    public static StringBuilder startBuilder(long number, String str, String str2, String str3) {
        return buildString(number, str, str2, str3);
    }

    public static StringBuilder j(long number, String str, String str2, String str3) {
        return buildString(number, str, str2, str3);
    }

    public static int addLongHash(int hash, int prime, long dimension) {
        return combineLongHash(hash, prime, dimension);
    }

    public static void appendPairs(StringBuilder sb, String first, String second, String third, String fourth) {
        appendAll(sb, first, second, third, fourth);
    }

    /**
     * Each nz2 is appended through StringBuilder.append(Object), so its toString text is used.
     */
    public static String concatMixed(String str, nz2 first, String str2, nz2 second) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(first);
        sb.append(str2);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Appends to the caller's builder, which changes it, and returns the builder's whole content,
     * not just the added part.
     */
    public static String appendIntAndString(StringBuilder sb, int number, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Same dispatch as closeAnyResource but typed to AutoCloseable, so a non-null argument is
     * closed by the first branch and a null one reaches rg2.a().
     */
    public static void closeResource(AutoCloseable resource) {
        try {
            if (resource instanceof AutoCloseable) {
                resource.close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) resource;
                if (executorService == ForkJoinPool.commonPool()) {
                    return;
                }
                boolean isShutdown = executorService.isTerminated();
                if (isShutdown) {
                    return;
                }
                executorService.shutdown();
                boolean interrupted = false;
                while (!isShutdown) {
                    try {
                        isShutdown = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }
            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
                return;
            }
            if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
                return;
            }
            rg2.a();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Picks the release action by runtime type, testing AutoCloseable first. On Android levels
     * where TypedArray, MediaMetadataRetriever or MediaDrm implement AutoCloseable, they take that
     * first branch. A null or unrecognised object falls through every check to rg2.a(). Anything
     * thrown, checked or not, leaves through rethrow.
     */
    public static void closeAnyResource(Object resource) {
        try {
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) resource;
                // The ForkJoinPool common pool is never shut down here, and an executor that has
                // already terminated is left alone.
                if (executorService == ForkJoinPool.commonPool()) {
                    return;
                }
                boolean isShutdown = executorService.isTerminated();
                if (isShutdown) {
                    return;
                }
                // shutdown stops new tasks from being accepted. The loop then waits in one-day
                // slices until all tasks finish, so this call can block for as long as they run.
                executorService.shutdown();
                boolean interrupted = false;
                while (!isShutdown) {
                    try {
                        isShutdown = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // The first interrupt escalates to shutdownNow, which interrupts running
                        // tasks, but waiting goes on until termination. Later interrupts are
                        // absorbed.
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                // The thread's interrupt flag, cleared when InterruptedException was thrown, is
                // set again so callers still see the interrupt.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }
            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
                return;
            }
            if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
                return;
            }
            rg2.a();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same body as closeResource. An exception from close is rethrown, not suppressed.
     */
    public static void closeSilently(AutoCloseable resource) {
        try {
            if (resource instanceof AutoCloseable) {
                resource.close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) resource;
                if (executorService == ForkJoinPool.commonPool()) {
                    return;
                }
                boolean isShutdown = executorService.isTerminated();
                if (isShutdown) {
                    return;
                }
                executorService.shutdown();
                boolean interrupted = false;
                while (!isShutdown) {
                    try {
                        isShutdown = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }
            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
                return;
            }
            if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
                return;
            }
            rg2.a();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
