package unnamed;

import java.util.List;

/** Writes a request's lines as one message, joined by the line separator. */
public final class RequestSerializer {
    private final String separator;

    public RequestSerializer(String separator) {
        this.separator = separator;
    }

    public String serialize(List<?> lines) {
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                message.append(separator);
            }
            message.append(lines.get(i));
        }
        return message.toString();
    }
}
