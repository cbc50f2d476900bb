package firestoreutil;

// One streamed ExecutePipeline response: one document.
public final class ExecutePipelineResponse {
    private static final ExecutePipelineResponse DEFAULT = new ExecutePipelineResponse(null);
    public final Object document;

    public ExecutePipelineResponse(Object document) {
        this.document = document;
    }

    public static ExecutePipelineResponse defaultInstance() {
        return DEFAULT;
    }
}
