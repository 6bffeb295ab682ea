package unnamed

val CropViewModelDefinition = object : Function2<Scope, ParametersHolder, CropViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CropViewModel {
        // MovieRepository is resolved from scope with no qualifier; parameters are ignored.
        return CropViewModel(scope.get(MovieRepository::class, null, null))
    }
}
