package firestoreutil;

// The ExecutePipeline request: the collection whose documents are asked for.
public final class ExecutePipelineRequest {
    public final String collection;

    public ExecutePipelineRequest(String collection) {
        this.collection = collection;
    }

    public static ExecutePipelineRequest defaultInstance() {
        return new ExecutePipelineRequest("");
    }
}
