package mic.app.gastosdecompras.models;

public class ModelSubuser {
}
